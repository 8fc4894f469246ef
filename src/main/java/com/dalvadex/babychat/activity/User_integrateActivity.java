/*
 * Shows the user's points screen. On creation it lays out the page, binds the views and requests
 * the current point total behind a progress dialog. Every point request goes through the shared
 * client and reports to one handler, including the public add and delete methods for topics,
 * praises and comments. That handler hides the dialog for each of these request codes, on success
 * or failure. Only the point query updates the screen: it turns the total into a grade, shows that
 * grade's image and text, and lights the grade icons up to that grade.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.PointApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.PointInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

/**
 *积分Activity
 *
 */
public class User_integrateActivity extends BaseActivity {
   @InjectView(R.id.integrate_mark)
    TextView integrate_mark;
    @InjectView(R.id.integrate_grade_)
    ImageView integrate_img;
    @InjectView(R.id.bud_grade)
    ImageView bud_gradeimg;
    @InjectView(R.id.tree_grade)
    ImageView tree_gradeimg;
    @InjectView(R.id.flower_grade)
    ImageView fiower_gradeimg;
    @InjectView(R.id.fruit_grade)
    ImageView fruit_gradeimg;
    @InjectView(R.id.integrate_relative)
    RelativeLayout integrate_relative;

    private int grade;
    private int points;
    /**
     * The handler uses this to derive the grade, grade image, display text and lit icon count from
     * the point total.
     */
    private Integrate_ActivityClass integrate = new Integrate_ActivityClass();
    /**
     * One client is shared by every point request from this screen.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient();

    @Override
    protected void  onCreate(Bundle savedInstanceState) {          //Activity创建时会调用的方法
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_user_integrate);                //积分界面布局
        TitleBarUtils.setTitleText(this, "积分");
        TitleBarUtils.showBackButton(this, true);                               //显示返回按钮
        TitleBarUtils.setBackText(this, true, "我的");
        // Binding runs after setContentView so the injected ids exist, and before getPoint so the
        // handler can update the views when the response arrives.
        ButterKnife.inject(this);
        getPoint();
    }

    private void getPoint() {                                               //获取积分
        // The handler closes this dialog for GET_POINT in both onSuccess and onFailure.
        showProgressDialog("请稍候……");
        PointApi.getPoint(mClient, addTopicPointHandler);
    }

    public void addTopicPoint() {                                        //添加话题积分
        // Uses the signed-in user's uid; unlike the praise and comment calls, these take no topic
        // id, and none of these calls shows a progress dialog.
        PointApi.addTopicPoint(mClient, addTopicPointHandler, LoginManager.getUid());
    }

    public void addPraisePoint(String topicid) {                          //点赞积分
        PointApi.addPraisePoint(mClient, addTopicPointHandler, topicid);
    }

    public void addCommentPoint(String topicid) {                        //评论积分
        PointApi.addCommentPoint(mClient, addTopicPointHandler, topicid);
    }

    public void delTopicPoint() {                                          //删除话题积分
        PointApi.delTopicPoint(mClient, addTopicPointHandler, LoginManager.getUid());
    }

    public void delPraisePoint(String topicid) {                           //取消点赞
        PointApi.delPraisePoint(mClient, addTopicPointHandler, topicid);
    }

    public void delCommentPoint(String topicid) {                           //取消评论
        PointApi.delCommentPoint(mClient, addTopicPointHandler, topicid);
    }

    /**
     * Any request code not listed falls through the switch and is ignored.
     */
    private BabyAsyncHttpResponseHandler addTopicPointHandler = new BabyAsyncHttpResponseHandler() {   //在调用相应函数能获取响应数据
        @Override
        public void onSuccess(int requestCode, int errorNo, String statusCode, Object responseBean) {

            switch (requestCode) {
                case Coder.ADD_TOPIC_POINT:
                case Coder.ADD_PRAISE_POINT:
                case Coder.ADD_COMMENT_POINT:
                case Coder.DEL_TOPIC_POINT:
                case Coder.DEL_PRAISE_POINT:
                case Coder.DEL_COMMENT_POINT:
                    hideProgressDialog();

                    break;
                case Coder.GET_POINT:                                                 //获取积分回调

                     hideProgressDialog();
                     String point=((PointInfo) responseBean).point;
                     // Integer.valueOf throws NumberFormatException if the server's point string
                     // is not a decimal integer.
                     int points=Integer.valueOf(point);                                          //获取得到积分
                     grade=integrate.Getgrade(points);                                    //获取得到为哪个等级
                     int grade_pic=integrate.Getgrade_img(grade);           //获取相应等级对应的图片
                    integrate_img.setImageResource(grade_pic);

                    String mark=integrate.Getgradedata(grade,points);
                    integrate_mark.setText(mark);

                    // The three arrays are parallel and ordered bud, tree, flower, fruit, so index
                    // i pairs each icon view with its lit and plain drawables.
                    int[] pic_light={R.drawable.bud_grade_light,R.drawable.tree_grade_light,R.drawable.flower_grade_light,R.drawable.fruit_grade_light};
                    int[] pic={R.drawable.bud_grade,R.drawable.tree_grade,R.drawable.flower_grade,R.drawable.fruit_grade};
                    ImageView[] img={bud_gradeimg,tree_gradeimg,fiower_gradeimg,fruit_gradeimg};
                    int pic_index=integrate.GetPicIndex(grade);
                    // The first pic_index icons are lit and the rest are plain: pic_index 2 lights
                    // bud and tree and leaves flower and fruit plain, 0 or less lights none, and 4
                    // or more lights all.
                    for(int i=0;i<4;i++){
                        if(i<pic_index){
                            img[i].setImageResource(pic_light[i]);
                        }else {
                            img[i].setImageResource(pic[i]);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorNo, String strMsg) {

            switch (requestCode) {
                case Coder.ADD_TOPIC_POINT:
                case Coder.ADD_PRAISE_POINT:
                case Coder.ADD_COMMENT_POINT:
                case Coder.DEL_TOPIC_POINT:
                case Coder.DEL_PRAISE_POINT:
                case Coder.DEL_COMMENT_POINT:
                case Coder.GET_POINT:
                    // On failure only the dialog is dismissed; the views keep whatever they showed
                    // before.
                    hideProgressDialog();
                    break;
            }
        }
    };

}
