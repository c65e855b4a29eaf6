/*
 * A reply whose data is a single string, alongside the shared result and message.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class ApiResult extends BaseResponse {
    private String data;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
