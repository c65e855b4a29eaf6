/*
 * Every reply class here extends this, so result and message are read the same way on all of them;
 * callbacks compare result to the exact text "true".
 */
package com.example.zyh.sxymiaocai.ui.entity;

/** Shared reply fields: result ("true"/"false") and message. */
public class BaseResponse {
    private String result;
    private String message;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
