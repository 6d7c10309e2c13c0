/*
 * Holds one page of items of type T together with the totals and page figures of the whole result.
 * The setters store values as given, with no check that the figures agree with each other or with
 * the list.
 */
package jp.co.valvilio.api.ichiba.model;

import java.util.List;

/**
 * One page of results, with the paging figures of the whole result.
 */
public class IchibaPaginatedResult<T> {

    private List<T> items;
    private int totalItems;
    private int page;
    private int itemsPerPage;
    private int totalPages;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
