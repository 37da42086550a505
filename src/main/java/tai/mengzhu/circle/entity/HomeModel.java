/*
 * Groups a list of DataModel under a flag that getItemType returns. A multi-type adapter from the
 * same library can then choose a row layout for each group by that flag.
 */
package tai.mengzhu.circle.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeModel implements MultiItemEntity {

    public int flag;
    public List<DataModel> mModels;

    public HomeModel(int flag, List<DataModel> models) {
        this.flag = flag;
        mModels = models;
    }

    @Override
    public int getItemType() {
        return flag;
    }
}
