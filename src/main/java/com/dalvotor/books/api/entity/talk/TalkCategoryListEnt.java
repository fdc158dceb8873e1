/*
 * Response entity that holds the TalkCategory list in the field types; the setter keeps the given
 * list itself, without copying it.
 */
package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.talk.TalkCategory;

import java.util.List;

public class TalkCategoryListEnt extends BaseEnt {

    private List<TalkCategory> types;

    public List<TalkCategory> getTypes() {
        return types;
    }

    public void setTypes(List<TalkCategory> types) {
        this.types = types;
    }
}
