/*
 * Shows a BarrageView filled with six fixed sample text lines, then posts a start task one second
 * later. The constructor builds the BarrageStartTask runnable once. onCreate attaches Slidr with a
 * left position and an edge size of 1.0, adds the view to a plain RelativeLayout, and posts that
 * same runnable to a new Handler.
 */
package com.jaltelio.QDReader.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.BarrageView;
import com.jaltelio.QDReader.widget.slidr.Slidr;
import com.jaltelio.QDReader.widget.slidr.SlidrBuilder;
import com.jaltelio.QDReader.widget.slidr.SlidrPosition;

import java.util.ArrayList;

public class BarrageViewTest extends Activity{

    BarrageView barrageView;
    /**
     * Built in the constructor, so the instance posted in onCreate is the one created with this
     * activity.
     */
    Runnable barrageStarter;

    public BarrageViewTest(){
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        barrageStarter = new BarrageStartTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Slidr.attach(this, new SlidrBuilder().setPosition(SlidrPosition.LEFT).setEdgeSize(1.0f).getConfig());
        RelativeLayout relativeLayout = new RelativeLayout(this);
        barrageView = new BarrageView(this, null);
        ArrayList<String> data = new ArrayList<>();
        data.add("书友甲打赏《择天记》100000起点币！");
        data.add("书友乙大方送出10张月票给《我欲封天》");
        data.add("书友丙投出8张推荐票支持《星战风暴》");
        data.add("《天火大道》这章写的真好，必须点赞~");
        data.add("《超级散户》盟主已经突破一千啦！");
        data.add("剧情很燃很热血？书评区吐槽去啊");
        barrageView.setData(data);
        // Both sizes go through DensityUtil.dpToPx, so the view is given as 300 by 90 dp rather
        // than raw pixels.
        relativeLayout.addView(barrageView, DensityUtil.dpToPx(this, 300.0f), DensityUtil.dpToPx(this, 90.0f));
        setContentView(relativeLayout);
        // A no-argument Handler binds to the looper of the thread running onCreate, so the task
        // runs on that thread about 1000 ms after the content view is set.
        new Handler().postDelayed(barrageStarter,1000);
    }

}
