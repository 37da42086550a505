/*
 * Reads up to 64 rows of the datamodel table into DataModel objects from an SQLite file that ships
 * in the app's assets. On first use, openDatabase copies assets/data.db into the package's
 * databases directory and then calls itself again to open the copy. queryDataModels reads the
 * title, img, content and type columns of each row, then closes both the cursor and the database
 * before returning the list.
 */
package tai.mengzhu.circle.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.DataModel;

/**
 * @description:数据库查询
 */
public class DataModelDao {
    private static final String TAG = "test";


    /**
     * 从数据库取得数据
     */
    public static List<DataModel> queryDataModels() {
        // Each call opens and closes its own connection, so no database handle is shared between
        // queries.
        SQLiteDatabase db = new DataModelDao().openDatabase(App.getContext());       // 第一步 open 打开数据库文件
        Cursor cursor = db.rawQuery("select * from datamodel limit 64", null);      //第二步生成cursor
        List<DataModel> queryList = new ArrayList<DataModel>() ;        //第三步建立数组队列
        // An empty table yields an empty list, because moveToFirst returns false and the loop
        // never runs.
        if (cursor.moveToFirst()) {
            do {        //第四步将cursor中数据存入数组队列中
                DataModel datamodel = new DataModel();
                datamodel.title = cursor.getString(cursor.getColumnIndex("title"));
                datamodel.img = cursor.getString(cursor.getColumnIndex("img"));
                datamodel.content = cursor.getString(cursor.getColumnIndex("content"));
                datamodel.type = cursor.getString(cursor.getColumnIndex("type"));
                queryList.add(datamodel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return queryList;
    }

    /**
     *@description: 打开数据库获得数据，不存在时先从assets复制
    */
    public SQLiteDatabase openDatabase(Context context) {

        String dbPath = "/data/data/" + context.getPackageName() + "/databases";

        String dbFilePath = dbPath + "/data.db";//合成数据库文件全路径

        File dbFile = new File(dbFilePath);//文件类型
        if (!dbFile.exists()) {        //判断文件是否不存在
            File dbDir = new File(dbPath);//文件路径设置

            Log.i(TAG, "pathStr=" + dbDir);
            // mkdir creates only the last directory level and returns false when the directory
            // already exists; either way the copy below still runs.
            if (dbDir.mkdir()) {//使用文件类设置文件路径
                Log.i(TAG, "创建成功");//创建文件路径
            } else {
                Log.i(TAG, "创建失败");//创建文件路径
            }
            try {
                InputStream stream = context.getAssets().open("data.db");//获取项目中assets路径下的文件
                //获取数据库文件
                Log.i(TAG, stream + "");
                FileOutputStream fos = new FileOutputStream(dbFile);//将数据库文件使用字节流存入
                byte[] buffer = new byte[1024];//每次读取1KB
                int count = 0;//读取每次读取数据的数量
                // read returns -1 at the end of the stream, which ends the loop, and each pass
                // writes only the count bytes actually read.
                while ((count = stream.read(buffer)) > 0) {//读取文件流，读到末尾时结束
                    fos.write(buffer, 0, count);//将字节数据写入数据库文件
                }
                //刷新流
                fos.flush();
                //关闭流
                fos.close();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Returns null when the asset cannot be opened or copied.
                return null;
            }
            // After a successful copy the file exists, so this recursive call takes the else
            // branch and opens it.
            return openDatabase(context);
        } else {
            Log.i(TAG, "存在数据库");
            // Opens the copied file read-write with no cursor factory.
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);//指定数据库文件
        }
    }
}
