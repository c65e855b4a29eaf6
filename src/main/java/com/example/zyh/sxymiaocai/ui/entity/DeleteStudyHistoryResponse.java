/*
 * Reply with no body fields beyond what BaseResponse declares.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class DeleteStudyHistoryResponse extends BaseResponse {
}
