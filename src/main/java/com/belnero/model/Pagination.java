package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "pagination" block of a paginated list. Pages count from 1; next_page is null on the last
 * page.
 */
public class Pagination {

    @SerializedName("current_page")
    @Expose
    public Integer currentPage;
    @SerializedName("next_page")
    @Expose
    public Integer nextPage;

    public boolean isLastPage() {
        return nextPage == null;
    }
}
