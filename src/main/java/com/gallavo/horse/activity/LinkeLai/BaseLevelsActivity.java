/*
 * Base for activities that load the member level list into the app-wide GallavoHorseApp store and
 * clear each level's checked flag when destroyed. Subclasses supply the loading dialog through
 * showQueryDialog and dismissQueryDialog, and react to new data in onRefreshLevels.
 */
package com.gallavo.horse.activity.LinkeLai;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.beans.MemberLevel;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.QueryMemberLevelsResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

public abstract class BaseLevelsActivity extends BaseActivity {

    /**
     * On success the rules replace the app-wide levels before onRefreshLevels runs, so subclasses
     * read the new list from GallavoHorseApp.
     */
    protected void queryLevels(){
        showQueryDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildQueryMemberLevelsMsg().send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissQueryDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissQueryDialog();
                QueryMemberLevelsResponseMsg msg = GallavoRspMsgGenerator.generateQueryMemberLevelsResponseMsg(response);
                if (msg.success) {
                    GallavoHorseApp.getInstance().setMemberLevels(msg.rules);
                    onRefreshLevels();
                } else {
                    GallavoHorseApp.showTip(msg.result_code_msg);
                }
            }
        });
    }

    /**
     * Called before the request is sent; dismissQueryDialog is called on both success and failure.
     */
    public abstract void showQueryDialog();

    public abstract void dismissQueryDialog();

    /**
     * Resets checked on each shared level so a selection made here is not carried into the list
     * other screens read; a null list is skipped.
     */
    protected void clearCheckStatus(){
        if(GallavoHorseApp.getInstance().getMemberLevels()!=null){
            for(MemberLevel level:GallavoHorseApp.getInstance().getMemberLevels())
                level.checked=false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCheckStatus();
    }

    /**
     * Runs only after a successful response has replaced the app-wide levels.
     */
    public abstract void onRefreshLevels();
}
