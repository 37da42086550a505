/*
 * Each HomeModel row holds a nested RecyclerView. Flag 0 gives a three-column grid of
 * HomeSubAdapter0, and any other flag gives a two-column grid of HomeSubAdapter1; either one is
 * filled with the row's mModels. A tap in a nested grid passes the tapped DataModel to the
 * listener set through setItemClickListener. A new layout manager and sub-adapter are built on
 * every bind, so reused rows never keep the previous row's data.
 */
package tai.mengzhu.circle.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import tai.mengzhu.circle.entity.DataItemClickListener;
import tai.mengzhu.circle.entity.HomeModel;

public class HomeAdapter1 extends BaseQuickAdapter<HomeModel, BaseViewHolder> {

    private DataItemClickListener itemClickListener;

    public HomeAdapter1() {
        super(R.layout.home_item0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeModel item) {
        RecyclerView listView = helper.getView(R.id.list);
        BaseQuickAdapter adapter;
        OnItemClickListener listener;
        if (item.flag == 0) {
            listView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            HomeSubAdapter0 adapter0 = new HomeSubAdapter0();
            adapter = adapter0;
            listView.setAdapter(adapter);

            adapter.setNewInstance(item.mModels);

            // The lambda captures this row's own sub-adapter, so getItem looks up the position in
            // the nested list that was tapped.
            listener = (ad, v, position) ->
                    onSubItem0Click(adapter0, ad, v, position);
        } else {
            listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            HomeSubAdapter1 adapter1 = new HomeSubAdapter1();
            adapter = adapter1;
            listView.setAdapter(adapter);

            adapter.setNewInstance(item.mModels);

            listener = (ad, v, position) ->
                    onSubItem1Click(adapter1, ad, v, position);
        }
        adapter.setOnItemClickListener(listener);
    }

    public HomeAdapter1 setItemClickListener(DataItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Returns this so the call can be chained after construction.
        return this;
    }


    // 子适配器0的点击事件
    private void onSubItem0Click(HomeSubAdapter0 adapter, BaseQuickAdapter clickedAdapter, View v, int position) {
        // Taps are ignored while no listener is set.
        if (itemClickListener != null) {
            itemClickListener.click(adapter.getItem(position));
        }
    }

    private void onSubItem1Click(HomeSubAdapter1 adapter, BaseQuickAdapter clickedAdapter, View v, int position) {
        if (itemClickListener != null) {
            itemClickListener.click(adapter.getItem(position));
        }
    }
}
