/*
 * A reply with no fields beyond the shared result and message.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class CommentResponse extends BaseResponse {
}
