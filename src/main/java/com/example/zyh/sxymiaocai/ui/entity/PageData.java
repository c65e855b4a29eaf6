/*
 * Generic list holder extended by every paged reply here; page is null if the reply lacks it.
 */
package com.example.zyh.sxymiaocai.ui.entity;

import java.util.List;

/** The "data": {"page": [...]} part of list replies. */
public class PageData<T> {
    private List<T> page;

    public List<T> getPage() { return page; }
    public void setPage(List<T> page) { this.page = page; }
}
