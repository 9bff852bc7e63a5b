/*
 * Opens the camera straight away, decodes a QR code from the returned thumbnail, and asks the
 * server about the decoded text for the current member. A confirmed code goes back to the caller
 * as RESULT_OK with the server's qrcode under "code_info". No readable code, or a refusal from the
 * server, gives QRCodeManagerActivity.RESULT_ERR with a message under "err_info". A cancelled
 * camera or a network failure finishes without setting a result.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetQRCodeInfoResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

/**
 * 扫描二维码: 用相机拍下二维码, 识别后交服务端校验。成功返回 RESULT_OK 和 code_info,
 * 识别不到或校验不通过返回 QRCodeManagerActivity.RESULT_ERR 和 err_info
 */
public class ScanCodeActivity extends BaseActivity {
    /**
     * Request code for the camera intent.
     */
    private static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("扫描二维码");
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The camera is launched only on first creation. A recreated screen, for example after
        // rotation, waits for the pending camera result instead of opening the camera again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any camera result other than OK, including cancel, ends this screen with the default
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        //相机返回的缩略图
        String code = decode(data == null ? null : (Bitmap) data.getParcelableExtra("data"));
        // A null code covers a missing intent, a missing "data" thumbnail and an image with no
        // readable code.
        if (code == null) {
            returnErr("未识别到二维码,请重新扫描");
        } else {
            getCodeInfo(code);
        }
    }

    /**
     * Returns the QR text or null. A null bitmap throws inside the try and also yields null, as
     * does the reader failing to find or decode a code.
     */
    private String decode(Bitmap photo) {
        try {
            int width = photo.getWidth();
            int height = photo.getHeight();
            // Pixels are copied row by row with a stride equal to the width, so a width by height
            // thumbnail needs width * height ints.
            int[] pixels = new int[width * height];
            photo.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer turns luminance into black and white. TRY_HARDER makes the reader
            // search longer, which helps on small camera thumbnails.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void getCodeInfo(String code) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildGetQRCodeInfoMsg(GallavoHorseApp.getInstance().getMemberNo(), code)
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                        // After a network failure this screen finishes without setting a result,
                        // so the caller gets RESULT_CANCELED, not RESULT_ERR.
                        finish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissDialog();
                        GetQRCodeInfoResponseMsg result = GallavoRspMsgGenerator.generateGetQRCodeInfoResponseMsg(response);
                        if (result.success) {
                            Intent intent = new Intent();
                            // result.qrcode is passed back as it is under "code_info", so its type
                            // must be one Intent.putExtra accepts.
                            intent.putExtra("code_info", result.qrcode);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            returnErr(result.result_code_msg);
                        }
                    }
                });
    }

    /**
     * The shared exit for an unreadable code and a server refusal: it sets RESULT_ERR with the
     * message under "err_info" and closes, showing nothing itself.
     */
    private void returnErr(String errInfo) {
        Intent intent = new Intent();
        intent.putExtra("err_info", errInfo);
        setResult(QRCodeManagerActivity.RESULT_ERR, intent);
        finish();
    }
}
