/*
 * Base widget over a UGFrameLayout. After the superclass handles a dq call, it forwards the video
 * event names pause, resume, play, finish and progress to d with the same string; any other name
 * gets only the superclass handling.
 */
package video.widget;

import android.content.Context;

import com.bytedance.adsdk.ugeno.ox.b_2;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

/***
 * 进行一些视频相关的处理
 */
public abstract class VideoFrameWidget extends b_2<UGFrameLayout> {

    public VideoFrameWidget(Context context) {
        super(context);
    }


    @Override
    public void dq(String methodName, String string) {
        // The superclass runs first for every name, before any d call.
        super.dq(methodName, string);
        // Matching is exact and case-sensitive, and a null methodName throws here.
        switch (methodName) {
            case "onVideoPause":
                d("onVideoPause", string);
                break;

            case "onVideoResume":
                d("onVideoResume", string);
                break;

            case "onVideoPlay":
                d("onVideoPlay", string);
                break;

            case "onVideoFinish":
                d("onVideoFinish", string);
                break;

            case "onVideoProgress":
                d("onVideoProgress", string);
                break;

        }
    }

    @Override
    public void p() {
        super.p();
    }
}
