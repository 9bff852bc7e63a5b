/*
 * Loads the current store's adverts and lists their titles. A tapped title, the 添加 button and the
 * bill row each build a URL from GallavoArgus constants and hand it to whatever app handles
 * ACTION_VIEW. The request starts in onCreate behind the loading dialog. When the reply has no
 * adverts, the empty text replaces the list. A network failure or an unsuccessful reply only shows
 * a tip and leaves the list as the layout set it.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.GallavoArgus;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetAdvertsResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告：the store's adverts; a tap, 添加 and 账单 open the advert web pages in the browser.
 */
public class AdvertActivity extends BaseActivity {
    /**
     * Both views are looked up in onCreate before getAdverts runs, because setAdverts switches
     * their visibility.
     */
    private ListView lvAdverts;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        initTitle();
        lvAdverts = (ListView) findViewById(R.id.lv_adverts);
        tvEmpty = (TextView) findViewById(R.id.tv_advert_empty);
        findViewById(R.id.rl_advert_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill page URL is the constant with the member number appended directly, with
                // no separator added here.
                openUrl(GallavoArgus.ADV_ACCOUNT_URL + GallavoHorseApp.getInstance().getMemberNo());
            }
        });
        getAdverts();
    }

    private void initTitle() {
        ImageView imgBack = (ImageView) findViewById(R.id.btn_left);
        TextView memTitle = (TextView) findViewById(R.id.tv_title);
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        memTitle.setText("广告");
        btnRight.setText("添加");
        btnRight.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADD_ADV_URL is a format string that takes the member number first and then the
                // store number, in that order.
                openUrl(String.format(GallavoArgus.ADD_ADV_URL, GallavoHorseApp.getInstance().getMemberNo(),
                        GallavoHorseApp.getInstance().getStoreNo()));
            }
        });
    }

    private void getAdverts() {
        showDialog();
        // Adverts are fetched by store number, not by member number.
        GallavoHorseApp.getInstance().getMsgBuilder().buildGetAdvertsMsg(GallavoHorseApp.getInstance().getStoreNo())
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissDialog();
                        GetAdvertsResponseMsg msg = GallavoRspMsgGenerator.generateGetAdvertsResponseMsg(response);
                        if (msg.success) {
                            setAdverts(msg.advert_list);
                        } else {
                            GallavoHorseApp.showTip(msg.result_code_msg);
                        }
                    }
                });
    }

    private void setAdverts(final List<GetAdvertsResponseMsg.Advert> adverts) {
        // A null or empty list shows tvEmpty and hides the list. The adapter is not touched on
        // this path.
        if (adverts == null || adverts.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            lvAdverts.setVisibility(View.GONE);
            return;
        }
        // Titles are copied in the same order as adverts, so a row's position indexes straight
        // back into adverts in the click listener.
        List<String> titles = new ArrayList<>();
        for (GetAdvertsResponseMsg.Advert advert : adverts) {
            titles.add(advert.advert_title);
        }
        // Because no text-view id is given, ArrayAdapter needs item_advert to have a TextView as
        // its root.
        lvAdverts.setAdapter(new ArrayAdapter<>(this, R.layout.item_advert, titles));
        lvAdverts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends the tapped advert's id to ADV_INFO_URL. For example, tapping position 2
                // opens the info page for adverts.get(2).advert_id.
                openUrl(GallavoArgus.ADV_INFO_URL + adverts.get(position).advert_id);
            }
        });
    }

    private void openUrl(String url) {
        // Uri.parse does no checking, so the string goes as it is to the system, which picks the
        // app that opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
