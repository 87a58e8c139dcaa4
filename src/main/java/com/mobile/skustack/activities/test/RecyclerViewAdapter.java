/*
 * A RecyclerView adapter that shows a list of strings as swipeable rows, built on the daimajia
 * swipe library. When a row opens, its trash view plays a Tada animation, swiping is turned off,
 * and a custom touch listener takes over. That listener closes the row only after a drag of more
 * than 100 pixels to the right. Closing turns swiping back on and removes the listener, so the
 * next open installs a fresh one. Double clicks and taps on layout1 only show toasts. Each bound
 * row is passed to the base class's item manager.
 */
package com.mobile.skustack.activities.test;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.mobile.skustack.R;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> {

    private Context mContext;
    private ArrayList<String> mDataset;
    private Point slide;

    /**
     * Finds the swipe and layout1 views in the inflated row, so the row layout must contain both
     * ids for the casts to work.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        LinearLayout layout1;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            swipeLayout.setDragDistance(0);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
        }
    }

    public RecyclerViewAdapter(Context context, ArrayList<String> objects){
        mContext = context;
        mDataset = objects;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_recyclerview_item2, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        String item = mDataset.get(position);

        // In LayDown mode the bottom view stays in place while the surface slides off it.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Waits 100 ms, then runs the 500 ms animation on the trash view found inside the
                // opened layout.
                AndroidViewAnimator.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.trash));

                // With swiping off, the library no longer drags the open row, and the touch
                // listener below handles each gesture instead.
                viewHolder.swipeLayout.setSwipeEnabled(false);
                viewHolder.swipeLayout.setOnTouchListener(new View.OnTouchListener() {
                    private Point rowDown;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch(event.getAction()){
                            case MotionEvent.ACTION_DOWN:{
                                // when the initial 'down' touch is recorded, we
                                // need to determine where 'x' is at for the height
                                // of the swipe layout.
                                Log.e("onTouch", "ACTION_DOWN (x = " + event.getRawX() + ")");

                                // Raw screen coordinates are used so the later ACTION_UP is
                                // compared in the same frame, even if the row moves.
                                rowDown = new Point((int)event.getRawX(), (int)event.getRawY());
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:{
                                Log.e("onTouch", "ACTION_MOVE (x = " + event.getRawX() + ")");
                                break;
                            }
                            case MotionEvent.ACTION_UP:{
                                Log.e("onTouch", "ACTION_UP (x = " + event.getRawX() + ")");

                                int x = (int)event.getRawX();
                                int y = (int)event.getRawY();
                                Point pt = new Point(x, y);

                                // Closes only when the finger ends more than 100 pixels to the
                                // right of where it went down, e.g. down at x=200 and up at x=320.
                                // rowDown is set only by this row's ACTION_DOWN, so an UP that
                                // arrives without it is ignored.
                                if(rowDown != null && pt.x - rowDown.x > 100){
                                    // Only an open row reacts; in any other state, the rightward
                                    // drag is ignored.
                                    SwipeLayout.Status status = viewHolder.swipeLayout.getOpenStatus();
                                    if(status == SwipeLayout.Status.Open){
                                        // user is trying to close the swipe layout
                                        // because they swiped to the right.
                                        // re-enable the swipe
                                        viewHolder.swipeLayout.setSwipeEnabled(true);
                                        // Closing with animation fires onClose, which turns
                                        // swiping back on and removes this touch listener.
                                        viewHolder.swipeLayout.close(true);
                                        viewHolder.swipeLayout.setDragDistance(0);
                                    }
                                }
                                break;
                            }
                        }
                        // Returning true for every action, ACTION_DOWN included, makes Android
                        // send the rest of the gesture to this listener.
                        return true;
                    }
                });
            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Brings the row back to normal swiping after it closes, whether by the drag above
                // or some other way.
                viewHolder.swipeLayout.setSwipeEnabled(true);
                viewHolder.swipeLayout.setOnTouchListener(null);
            }
        });

        viewHolder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
                Toast.makeText(mContext, "DoubleClick", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "layout1", Toast.LENGTH_SHORT).show();
            }
        });

        // Must run on every bind so the base class can restore each row's open or closed state
        // after recycling.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Every position uses the same SwipeLayout id, which the base class uses to find the swipe
     * view in each row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
