package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.mobile.skustack.R;
import com.mobile.skustack.enums.IFilterable;
import com.mobile.skustack.interfaces.IGenericRecyclerViewWithSwipeObject;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.RecyclerViewSwipeButton;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract implementation of a RecyclerView adapter with swipe-reveal rows which
 * simplifies the development of an adapter by taking care of the common
 * boilerplate
 *
 * @param <T> The type which this adapter will handle
 */
public abstract class GenericRecyclerViewWithSwipeAdapter<T> extends RecyclerView.Adapter<GenericRecyclerViewWithSwipeAdapter.ViewHolder> {

    public interface OnFrontLayoutClickCallback<T> {
        boolean onRowClicked(T object);
    }

    public interface OnSwipeButtonClickedCallback<T> {
        boolean onSwipeButtonClicked(T object, int swipeButtonId);
    }

    /**
     * Keys each row's open or closed swipe state by swipe object id, so a recycled row view does
     * not keep the state of the item it showed before.
     */
    protected final ViewBinderHelper binderHelper = new ViewBinderHelper();
    protected List<RecyclerViewSwipeButton> swipeButtons = new ArrayList<>();
    protected OnSwipeButtonClickedCallback<T> onSwipeButtonClickCallback;
    /**
     * One shared listener per adapter. The clicked item comes from the view tag, not from a
     * captured position, so rebinding needs only a new tag.
     */
    private GenericRecyclerViewWithSwipeAdapter<T>.SwipeButtonClickListener swipeButtonClickListener = new SwipeButtonClickListener();
    private GenericRecyclerViewWithSwipeAdapter<T>.FrontLayoutClickListener frontLayoutClickListener = new FrontLayoutClickListener();
    /**
     * Filled by onBindViewHolder and never pruned. An id stays mapped to the last layout bound for
     * it, even after that view is recycled for another item.
     */
    private Map<String,SwipeRevealLayout> swipeRevealLayouts = new HashMap<>();

    protected OnFrontLayoutClickCallback<T> onFrontLayoutClickCallback;
    private Context context;
    protected List<T> items = null;
    /**
     * Track a duplicate of the original list so we can search through it while filtering
     * the items set so we never lose any data.
     */
    protected List<T> itemsOriginal = null;


    /**
     * Constructor which takes a context from which we obtain the resources necessary
     * to inflate every cell. It also takes a list that the adapter will keep a reference to
     * and in which every list operation will be performed
     *
     * @param context             Context to load resources from
     * @param initialItems        The starting list which will be used
     * @param onclickCallback     Object to perform callback action
     */
    public GenericRecyclerViewWithSwipeAdapter(final Context context,
                                               final List<T> initialItems,
                                               final OnFrontLayoutClickCallback onclickCallback,
                                               final OnSwipeButtonClickedCallback onSwipeButtonClickCallback)
    {
        this.context = context;
        this.onFrontLayoutClickCallback = onclickCallback;
        this.onSwipeButtonClickCallback = onSwipeButtonClickCallback;
        this.items = new ArrayList<T>();
        itemsOriginal = new ArrayList<T>();
        // setList keeps the caller's list as items, so the adapter then shares it with the caller.
        // An empty or null list is skipped, leaving the adapter with its own empty lists.
        if(initialItems != null && initialItems.size() > 0){
            setList(initialItems);
        }
    }



    public GenericRecyclerViewWithSwipeAdapter(final Context context) {
        // This goes to the three-argument constructor, which passes null for the initial list, so
        // both callbacks stay null. A row or swipe-button click then throws inside the listener,
        // where the exception is caught and only printed.
        this(context, null, null);
    }

    public GenericRecyclerViewWithSwipeAdapter(final Context context, final OnFrontLayoutClickCallback onclickCallback, final OnSwipeButtonClickedCallback onSwipeButtonClickCallback) {
        this(context, null, onclickCallback, onSwipeButtonClickCallback);
    }

    protected abstract View createView(Context context, ViewGroup parent, int viewType);

    /**
     * Method to bind the object to the created view
     *
     * @param object                Object to bind to the view
     * @param holder                The ViewHolder which we will use to access the necessary View components
     */
    protected abstract void bindView(T object, GenericRecyclerViewWithSwipeAdapter<T>.ViewHolder holder);


    @Override
    public GenericRecyclerViewWithSwipeAdapter<T>.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View convertView;
        ViewHolder holder;

        convertView = createView(this.context, parent, viewType);
        holder = new ViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final GenericRecyclerViewWithSwipeAdapter.ViewHolder holder, final int position) {
        T object = getItem(position);
        // Only items implementing IGenericRecyclerViewWithSwipeObject get swipe binding and click
        // listeners. Other items are passed to bindView with no click handling from this class.
        if(object != null && object instanceof IGenericRecyclerViewWithSwipeObject){
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) holder.getView(R.id.swipe_layout);
            String swipeObjectId = ((IGenericRecyclerViewWithSwipeObject)object).getSwipeObjectId();
            // The binder helper restores this id's open or closed state onto the reused layout,
            // and keeps only one row open at a time.
            binderHelper.bind(swipeLayout, swipeObjectId);
            // update swipe menu buttons
            for(RecyclerViewSwipeButton swipeButton : swipeButtons){
                // Tag this row's own copy of the button, found by id, so a click reports the item
                // of the row that was swiped.
                View buttonView = holder.getView(swipeButton.viewGroup.getId());
                if(buttonView == null){
                    buttonView = swipeButton.viewGroup;
                }
                buttonView.setTag(object);
                buttonView.setOnClickListener(swipeButtonClickListener);

            }
            // cache this swipe layout in the map so we can retrieve it on click
            this.swipeRevealLayouts.put(swipeObjectId, swipeLayout);

            // add tag to front layout and set click listener
            View frontLayout = holder.getView(R.id.front_layout);
            frontLayout.setTag(object);
            frontLayout.setOnClickListener(frontLayoutClickListener);

        }
        // object is null when position is beyond the list, so bindView must accept a null item.
        bindView(object, holder);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public T getItem(final int position) {
        // A negative position is not guarded here and throws from List.get.
        if (this.items != null && position < this.items.size()) {
            return this.items.get(position);
        }
        else {
            // return null if the item can't be obtained from the underlying list
            return null;
        }
    }

    public int getItemPosition(final T item) {
        for(int i = 0; i < this.items.size(); i++) {
            // This uses equals on the stored element, so a null element in items throws. The first
            // match wins when there are duplicates.
            if(this.items.get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Gets the Context that this adapter is bound to
     *
     * @return Context that the adapter was created with
     */
    public Context getContext() {
        return this.context;
    }

    public void setList(final List<T> items) {
        setList(items, true);
    }

    public void setList(final List<T> items, final boolean notifyDataSetChanged) {
        this.items = items;
        // The copy is the full set searched by filter(). Later filter* calls change only items, so
        // a filter can always bring back rows hidden before.
        this.itemsOriginal = new ArrayList<T>(items);
        if(notifyDataSetChanged){
            // The notify flags let callers batch several changes and refresh once.
            notifyDataSetChanged();
        }
    }

    public List<T> getList(){
        return this.items;
    }

    public void add(final T object) {
        add(object, true);
    }

    public void add(final T object, final boolean notifyDataSetChanged) {
        this.items.add(object);
        this.itemsOriginal.add(object);
        if(notifyDataSetChanged){
            notifyDataSetChanged();
        }
    }

    public void add(final int position, final T object) {
        add(position, object, true);
    }

    public void add(final int position, final T object, final boolean notifyOnInsert) {
        this.items.add(position, object);
        // The same position is used in both lists. If a filter is active, the two lists differ and
        // the indices may not line up.
        this.itemsOriginal.add(position, object);
        if(notifyOnInsert){
            notifyItemInserted(position);
        }
    }

    public void addAll(final List<T> objects) {
        addAll(objects, true);
    }

    public void addAll(final List<T> objects, final boolean notifyDataSetChanged) {
        this.items.addAll(objects);
        this.itemsOriginal.addAll(objects);
        if(notifyDataSetChanged){
            notifyDataSetChanged();
        }
    }

    public boolean remove(final T object) {
        try{
            // If the object is absent, indexOf returns -1 and remove throws. That is caught, and
            // false is returned. If it is in items but not in itemsOriginal, items has already
            // lost it and false is still returned.
            int index = this.items.indexOf(object);
            this.items.remove(index);
            notifyItemRemoved(index);

            //remove from original list
            int index2 = this.itemsOriginal.indexOf(object);
            itemsOriginal.remove(index2);
            return true;
        }catch(Exception x){
            Trace.printStackTrace(getClass(), x);
        }
        return false;
    }

    public void reset() {
        this.items.clear();
        this.itemsOriginal.clear();
        notifyDataSetChanged();
    }

    public void animateTo(List<T> items) {
        // The order matters. Removals run first, so additions insert at their target indices.
        // Moves run last, to fix the order of items kept from before. Example: items [A,B,C] and
        // target [C,A] give a removal to [A,C], no additions, then a move of C from 1 to 0.
        applyAndAnimateRemovals(items);
        applyAndAnimateAdditions(items);
        applyAndAnimateMovedItems(items);
    }

    private void applyAndAnimateRemovals(List<T> newModels) {
        // This walks backwards so that removing index i does not shift indices not yet visited.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            final T model = this.items.get(i);
            if (!newModels.contains(model)) {
                filterRemove(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<T> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final T model = newModels.get(i);
            if (!this.items.contains(model)) {
                filterAdd(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<T> newModels) {
        // Walking from the end puts each item at its final slot. Moves made later touch only lower
        // indices, so they do not disturb it.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final T model = newModels.get(toPosition);
            final int fromPosition = this.items.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                filterMove(fromPosition, toPosition);
            }
        }
    }

    public void filterAdd(final T object) {
        filterAdd(object, true);
    }

    public void filterAdd(final T object, final boolean notifyDataSetChanged) {
        // The filter* methods change only the displayed list and leave itemsOriginal alone.
        this.items.add(object);
        if(notifyDataSetChanged){
            notifyDataSetChanged();
        }
    }

    public void filterAdd(final int position, final T object) {
        filterAdd(position, object, true);
    }

    public void filterAdd(final int position, final T object, final boolean notifyOnInsert) {
        this.items.add(position, object);
        if(notifyOnInsert){
            notifyItemInserted(position);
        }
    }

    public void filterAddAll(final List<T> objects) {
        filterAddAll(objects, true);
    }

    public void filterAddAll(final List<T> objects, final boolean notifyDataSetChanged) {
        this.items.addAll(objects);
        if(notifyDataSetChanged){
            notifyDataSetChanged();
        }
    }

    public T filterRemove(final int index) {
        try {
            // A bad index is logged, and null is returned with no notify.
            T object = this.items.remove(index);
            notifyItemRemoved(index);
            return object;
        }
        catch(IndexOutOfBoundsException x) {
            Trace.printStackTrace(getClass(), x, "Invalid index to remove");
        }
        catch(Exception x) {
            Trace.printStackTrace(getClass(), x);
        }
        return null;
    }

    public void filterMove(int fromPosition, int toPosition) {
        // Remove then add, with the toPosition read after the removal. This matches the semantics
        // of notifyItemMoved for one item.
        final T model = this.items.remove(fromPosition);
        this.items.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Filter the original collection by the filter term, animating the displayed collection
     * to those matching
     *
     * @param filterTerm                String used to filter this collection
     * @param mRecyclerView                reference to the recycler view instance
     */
    @SuppressWarnings("unchecked")
    public void filter(final String filterTerm, final RecyclerView mRecyclerView) {
        // Matching ignores case, using the default locale. An empty term matches every IFilterable
        // item. A null term throws.
        final String lowerCaseTerm = filterTerm.toLowerCase();

        final List<T> filteredItems = new ArrayList<T>();

        for(final T item : this.itemsOriginal) {
            // Items that do not implement IFilterable are dropped from any filtered result.
            if (item instanceof IFilterable)
            {
                final IFilterable filterableItem = (IFilterable)item;
                for(final String token : filterableItem.getFilterClauses()){
                    // check the filter item's search tokens to see if we match
                    // if we do, add the item to the filtered collection and move on

                    if(token.toLowerCase().contains(lowerCaseTerm)) {
                        filteredItems.add(item);
                        break;
                    }
                }
            }
        }

        animateTo(filteredItems);
        // The first rows may have changed, so the view jumps back to the top.
        mRecyclerView.scrollToPosition(0);
    }





    protected class SwipeButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ConsoleLogger.infoConsole(getClass(), "GenericRecyclerViewWithSwipeAdapter.SwipeButtonClickListener.onClick");
            // retrieve object from view tag
            try {
                Object obj = v.getTag();
                // close layout
                if(obj instanceof IGenericRecyclerViewWithSwipeObject){
                    String swipeObjectId = ((IGenericRecyclerViewWithSwipeObject)v.getTag()).getSwipeObjectId();
                    closeSwipeMenu(swipeObjectId);
                }
                // callback to host
                onSwipeButtonClickCallback.onSwipeButtonClicked((T)obj, v.getId());
            }
            catch(Exception x){
                x.printStackTrace();
            }
        }
    }

    protected class FrontLayoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ConsoleLogger.infoConsole(getClass(), "GenericRecyclerViewWithSwipeAdapter.FrontLayoutClickListener.onClick");
            try {
                Object obj = v.getTag();
                if(obj instanceof IGenericRecyclerViewWithSwipeObject){
                    String swipeObjectId = ((IGenericRecyclerViewWithSwipeObject)v.getTag()).getSwipeObjectId();
                    SwipeRevealLayout layout = getSwipeRevealLayouts().get(swipeObjectId);
                    // check target revealLayout is valid
                    if(layout == null){
                        ConsoleLogger.errorConsole(getClass(), "Error, no SwipeRevealLayout found for Id = " + swipeObjectId + ". Terminating method.");
                        return;
                    }
                    // if layout is visible, close layout and make no calls
                    // back to host
                    if(layout.isOpened()){
                        ConsoleLogger.infoConsole(getClass(), "closing layout for Id = " + swipeObjectId);
                        layout.close(true);
                        return;
                    }
                    // else, layout is already closed and we are now clicked
                    // on the bound list item. Run item action code.
                    else{
                        ConsoleLogger.infoConsole(getClass(), "layout is closed for Id = " + swipeObjectId + ". Run onClick item action now.");
                        onFrontLayoutClickCallback.onRowClicked((T)obj);
                    }

                }
            }
            catch(Exception x){
                x.printStackTrace();
            }
        }
    }


    /**
     * ViewHolder, allowing reuse of views which have already been inflated to reduce overhead
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private Map<Integer, View> views;

        public ViewHolder(View item) {
            super(item);
            this.views = new HashMap<Integer, View>();
            // Key 0 holds the row's root view. A resource id of 0 therefore always returns the
            // root.
            this.views.put(0, item);
        }

        public void initViewList(final int[] resourceIdList) {
            for(final int resourceId : resourceIdList) {
                initViewById(resourceId);
            }
        }

        public void initViewById(final int resourceId) {
            // Missing ids are not cached, so each later lookup searches the tree again and returns
            // null.
            final View v = (getView() != null) ? getView().findViewById(resourceId) : null;
            if(v != null) {
                this.views.put(resourceId, v);
            }
        }

        public View getView() {
            return getView(0);
        }

        public View getView(final int resourceId) {
            if(this.views.containsKey(resourceId)) {
                return this.views.get(resourceId);
            }
            else {
                initViewById(resourceId);
                return this.views.get(resourceId);
            }
        }
    }

    public Map<String, SwipeRevealLayout> getSwipeRevealLayouts() {
        return swipeRevealLayouts;
    }

    public void closeSwipeMenu(String id){
        binderHelper.closeLayout(id);
    }


    public void setSwipeButtons(List<RecyclerViewSwipeButton> swipeButtons) {
        this.swipeButtons = swipeButtons;
    }
}
