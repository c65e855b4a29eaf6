/*
 * A reply that carries only the shared result and message fields.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class AdviceFankuiEntity extends BaseResponse {
}
