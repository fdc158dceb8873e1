/*
 * Generic RecyclerView adapter that builds every row from one holder class. The constructor reads
 * the layout id from the class's BindLayout annotation. createHolder inflates that layout, creates
 * the holder through its (View) constructor by reflection, binds ButterKnife fields and then calls
 * initView. Binding hands the holder the item at the position, this adapter, the cached context
 * and the position. The list passed in is kept as the backing data, so getItemCount follows it
 * directly.
 */
package com.dalvotor.books.ui.modelrecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用recycleview适配器
 */
public class ModelAdapter<T> extends RecyclerView.Adapter {

    private Class<? extends ModelViewHolder<T>> holderClass;
    protected List<T>     items    = new ArrayList<>();
    protected Context     context;
    protected int         layoutId;

    public ModelAdapter(Class<? extends ModelViewHolder<T>> holderClass, List<T> list) {
        this.holderClass = holderClass;
        BindLayout bindLayout = holderClass.getAnnotation(BindLayout.class);
        // getAnnotation returns null for a class without BindLayout, so holder classes must carry
        // it or this line throws a NullPointerException.
        layoutId = bindLayout.value();
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ModelViewHolder createHolder(ViewGroup parent, int viewType) {
        // The context of the first parent seen is kept and passed to every later bind call.
        if (context == null) {
            context = parent.getContext();
        }
        ModelViewHolder<T> holder = null;
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // Holder subclasses need a public constructor taking exactly one View, since
            // getConstructor only finds public constructors.
            holder = holderClass.getConstructor(View.class).newInstance(view);
            ButterKnife.bind(holder, view);
            // initView runs after ButterKnife.bind, so overrides can already use the bound fields.
            holder.initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ModelViewHolder<T>) holder, position);
    }

    public void bindItem(ModelViewHolder<T> holder, int position) {
        holder.bind(items.get(position), this, context, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewHolder基类，initView在ButterKnife绑定之后调用
     */
    public static abstract class ModelViewHolder<T> extends RecyclerView.ViewHolder {
        protected ModelViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called for each shown position with the item, this adapter, the context cached in
         * createHolder, and the position.
         */
        public abstract void bind(T model, ModelAdapter adapter, Context context, int position);

        public void initView() {

        }
    }
}
