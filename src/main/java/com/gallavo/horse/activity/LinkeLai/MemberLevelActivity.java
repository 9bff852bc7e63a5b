/*
 * Shows the member levels held in GallavoHorseApp's cache in a pull-to-refresh list and lets the
 * user add, edit or delete them. The list is filled from that cache, and queryLevels fetches from
 * the server only when the cache is null. Every later change writes the server's returned rules
 * back into the cache and then re-reads it through setLevels: the delete reply here, and the save
 * in MemberLevelAddOrUpdateActivity. Two title bars share the top, the normal one with 编辑 and the
 * edit one with 取消 and 删除, and they are swapped together with the adapter's edit mode.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.adapter.LevelListAdapter;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.QueryMemberLevelsResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

/**
 * 会员等级界面
 */
public class MemberLevelActivity extends BaseLevelsActivity {
    /**
     * Normal title bar; hidden while the adapter is in edit mode.
     */
    private View levelTitle;
    /**
     * Edit-mode title bar; shown in place of levelTitle while editing.
     */
    private View editTitle;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the rows, the edit-mode flag and each row's checked flag; the click handlers,
     * deleteLevels and setLevels all share it.
     */
    private LevelListAdapter levelListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
        initTitle();
        initEditTitle();
        // initLevelList creates levelListAdapter, which the add button's listener below reads when
        // clicked, and may start the first query.
        initLevelList();
        TextView tvAddLevel = (TextView) findViewById(R.id.tv_add_level);
        // "添加会员等级"
        tvAddLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the list at six rows: with 5 rows the add screen opens, and with 6 the tip
                // is shown instead. No bundle is passed, so the add/update screen finds no
                // MEMBER_LEVEL and runs in add mode. Request code 12123 is the one
                // onActivityResult checks.
                if (levelListAdapter.getCount() < 6) {
                    MemberLevelActivity.this.showActivityForResult(MemberLevelAddOrUpdateActivity.class, null, 12123);
                } else {
                    GallavoHorseApp.showTip("最多添加6个会员等级");
                }
            }
        });
    }

    private void initTitle() {
        // 固定标题
        levelTitle = findViewById(R.id.member_level_title);
        ImageView imgBack = (ImageView) levelTitle.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) levelTitle.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) levelTitle.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        // "会员等级"
        tvTitle.setText("会员等级");
        tvRight.setVisibility(View.VISIBLE);
        // "编辑"
        tvRight.setText("编辑");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberLevelActivity.this.finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode switches the adapter to its selectable state and puts the
                // edit title bar in place of the normal one; outEditMode reverses all three steps.
                levelListAdapter.inEditMode();
                levelTitle.setVisibility(View.GONE);
                editTitle.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initEditTitle() {
        // 编辑时的标题
        editTitle = findViewById(R.id.edit_level_title);
        TextView tvLeft = (TextView) editTitle.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) editTitle.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) editTitle.findViewById(R.id.btn_right);
        tvLeft.setVisibility(View.VISIBLE);
        // "取消"
        tvLeft.setText("取消");
        // "会员等级"
        tvTitle.setText("会员等级");
        tvRight.setVisibility(View.VISIBLE);
        // "删除"
        tvRight.setText("删除");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outEditMode();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedList returns an empty string when no row is checked, so deletion only
                // goes ahead with at least one checked row. That also keeps the substring in
                // deleteLevels from getting a negative end index.
                if (TextUtils.isEmpty(levelListAdapter.getCheckedList())) {
                    GallavoHorseApp.showTip("请至少选择一个会员等级");
                } else {
                    deleteLevels();
                }
            }
        });
    }

    /**
     * Leaves edit mode and restores the normal title bar; used by 取消 and after a successful
     * delete.
     */
    private void outEditMode() {
        levelListAdapter.outEditMode();
        levelTitle.setVisibility(View.VISIBLE);
        editTitle.setVisibility(View.GONE);
    }

    private void initLevelList() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always queries the server, unlike the cache check at the end of
                // initLevelList.
                queryLevels();
            }
        });

        ListView levelList = (ListView) findViewById(R.id.lv_member_level);
        levelListAdapter = new LevelListAdapter(this);
        levelList.setAdapter(levelListAdapter);
        levelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // In edit mode a tap toggles the row's checked flag, except on the first row,
                // which can never be checked and so is never deleted. Outside edit mode any row,
                // the first included, opens the update screen for that level.
                if (levelListAdapter.isEditMode()) {
                    if (position != 0) {
                        levelListAdapter.getItem(position).checked = !levelListAdapter.getItem(position).checked;
                        levelListAdapter.notifyDataSetChanged();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // MEMBER_LEVEL is the key MemberLevelAddOrUpdateActivity reads, and a non-null
                    // level there puts that screen in update mode.
                    bundle.putSerializable("MEMBER_LEVEL", levelListAdapter.getItem(position));
                    MemberLevelActivity.this.showActivityForResult(MemberLevelAddOrUpdateActivity.class, bundle,
                            12123);
                }
            }
        });

        // 没有缓存的会员等级时才去请求
        if (GallavoHorseApp.getInstance().getMemberLevels() == null) {
            queryLevels();
        } else {
            setLevels();
        }
    }


    private void deleteLevels() {
        String queryStr = levelListAdapter.getCheckedList();
        // Drops the last character of the checked-list string before sending it. The delete
        // handler's check guarantees the string is non-empty here.
        queryStr = queryStr.substring(0, queryStr.length() - 1);
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildDeleteMemberLevelsMsg(queryStr)
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissDialog();
                        // The delete reply is parsed into the same message type as a level query,
                        // which carries the updated rules.
                        final QueryMemberLevelsResponseMsg msg =
                                GallavoRspMsgGenerator.generateDeleteMemberLevelsResponseMsg(json);
                        if (msg.success) {
                            showSuccessDialog("删除成功", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Runs when the success dialog is dismissed: caches the
                                    // server's rules, redraws the list from that cache, then
                                    // leaves edit mode.
                                    GallavoHorseApp.getInstance().setMemberLevels(msg.rules);
                                    setLevels();
                                    MemberLevelActivity.this.outEditMode();
                                }
                            });
                        } else {
                            // On a rejected delete the list and edit mode stay as they were, and
                            // the server's message is shown.
                            GallavoHorseApp.showTip(msg.result_code_msg);
                        }
                    }
                });
    }

    /**
     * Always reads from the app-wide cache, so callers must store new levels there first.
     */
    private void setLevels() {
        levelListAdapter.setList(GallavoHorseApp.getInstance().getMemberLevels());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the add/update screen triggers a redraw. That screen sets it after
        // storing the returned rules in the cache, so setLevels sees them; going back leaves the
        // list unchanged.
        if (requestCode == 12123 && resultCode == Activity.RESULT_OK) {
            setLevels();
        }
    }

    @Override
    public void showQueryDialog() {
        // Uses the swipe spinner, not a dialog, as the busy indicator for level queries.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissQueryDialog() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshLevels() {
        // Base-class hook that here redraws the list from the cached levels.
        setLevels();
    }
}
