package com.example.zyh.sxymiaocai.ui.entity;

public class CourseRegResponse2 extends BaseResponse {
}
