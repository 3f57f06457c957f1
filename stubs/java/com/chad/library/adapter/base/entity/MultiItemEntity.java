// Stand-in for the version 2 API of a RecyclerView adapter-helper library, written from this app's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
