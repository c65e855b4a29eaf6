/*
 * Reply with no fields of its own; only BaseResponse's members apply.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class InsertCourseRegResponse extends BaseResponse {
}
