/*
 * Connects the game's SDKconnect interface to the EgamePay payment SDK on Android. initial sets up
 * EgamePay and CheckTool with the activity. exitGame shows the SDK's exit dialog, buy starts a
 * purchase of one of six aliased items, and more opens the SDK's more-games page. The exit dialog
 * and payment calls are posted to the activity's handler, so they run on the Android UI thread
 * instead of the libGDX render thread. On a successful payment, the alias the SDK returns is
 * mapped back through name and propNum to a 1-based item index and quantity, which are passed to
 * ShopFrame.buySucess.
 */
package com.fenrarex.shuzikuaikuaidian.egame;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.garnelix.android.SDKconnect;
import com.garnelix.android.ShopFrame;
import com.garnelix.android.StartFrame;

import java.util.HashMap;
import java.util.Map;

public class AndroidSDK implements SDKconnect {

    public AndroidApplication activity;
    //道具别名
    final String name[] = { "TOOL1" , "TOOL2" , "TOOL3" , "TOOL4" , "TOOL5" , "TOOL6"};
    //对应上面name里的道具数量
    final int propNum[] = { 5,1,3,8,15,60};
    /**
     * Number of aliases (6), used as the bound for the item index and the alias lookup.
     */
    final int propNums = name.length;

    public AndroidSDK(AndroidApplication activity)
    {
        this.activity = activity;
    }

    @Override
    public void initial() {

        // Both SDKs are initialised with the same activity that the later EgamePay calls in this
        // class receive.
        EgamePay.init(activity);
        CheckTool.init(activity);
    }

    @Override
    public boolean isMusicOn() {
        // Always reports music as off.
        return false;
    }

    @Override
    public void exitGame(StartFrame start){

		/*
		 * 弹出退出对话框
		 */
        activity.getHandler().post(new Runnable() {

            public void run() {

                EgamePay.exit(activity, new EgameExitListener() {

                    // 用户点击确认退出按钮
                    @Override
                    public void exit() {
                        // Confirming ends the libGDX application.
                        Gdx.app.exit();
                    }
                    // 用户点击取消退出按钮
                    @Override
                    public void cancel() {
                        // Cancelling calls hasFocus on the start frame, and the game keeps
                        // running.
                        start.hasFocus();
                    }
                });

            }

        });
    }


    @Override
    public void buy(final int index, int nums, final ShopFrame shop) {


        // index is 1-based: index 1 selects name[0], and values up to propNums (6) pass this
        // check.
        if(index<=propNums) {
            activity.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> payParams = new HashMap<String, String>();
					/*
					 *道具别名
					 */
                    payParams.put("toolsAlias",  name[index-1]);
                    EgamePay.pay(activity, payParams, new EgamePayListener() {

                        @Override
                        public void paySuccess(Map<String, String> params) {
                            // 根据道具别名发放对应的道具
                            String tools_alias = params
                                    .get("toolsAlias");
                            // Linear search turns the returned alias back into an item: "TOOL3"
                            // matches i=2, which calls buySucess(3, 3). If no alias matches,
                            // nothing is granted and hasFocus is not called.
                            for(int i=0;i<propNums;i++)
                            {
                                if(name[i].compareTo(tools_alias)==0)
                                {
                                    shop.buySucess(i+1, propNum[i]);
                                    shop.hasFocus();
                                }
                            }
                        }

                        @Override
                        public void payFailed(Map<String, String> params, int errorInt) {
                            // Failure and cancel both return focus to the shop without granting
                            // anything. On failure the alias and SDK error code are printed.
                            shop.hasFocus();
                            System.out.println("道具"
                                    + params.get("toolsAlias")
                                    + "支付失败 " + "错误代码:" + errorInt);
                        }


                        @Override
                        public void payCancel(Map<String, String> params) {
                            shop.hasFocus();
                        }
                    });

                }

            });
        }
    }
    @Override
    public void more() {

        EgamePay.moreGame(activity);
    }

}
