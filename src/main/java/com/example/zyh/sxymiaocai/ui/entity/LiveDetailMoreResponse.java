/*
 * Same shape as DianboListResponse, declared as its own type for this reply.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class LiveDetailMoreResponse extends DianboListResponse {
}
