/*
 * Shows one article. The launching intent supplies the article id in "Wu" and the title in
 * "WuTitle". The title is shown at once, and the id is posted as "LyId" to the article endpoint.
 * Unless the parsed ArticleBean has status "NODATA", its document text is rendered into the
 * textRich TextView by the RichText library. The returned RichText instance is kept so that
 * onDestroy can clear it.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ArticleBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.zzhoujay.richtext.RichText;

public class ParentFragmentPlayArticleActivity extends BaseActivity {

    private static final String TAG = "ParentFragmentPlayArticleActivity";
    private RelativeLayout backArticlePlayRl;
    /**
     * urlId holds the same article id as inputArticleId; it is the value the request sends.
     */
    private String urlId,inputArticleId,inputTitle,articleDoc;
    int bitMamWidth,bitMapHeight;
    private TextView textRich,playArticleTitleText;
    private RichText richText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_parent_fragment_article_activity);
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        // Without an intent the id and title stay null, and the title view then shows empty text.
        if (intent != null) {
            inputArticleId = intent.getStringExtra("Wu");
            inputTitle = intent.getStringExtra("WuTitle");
            urlId = inputArticleId;
        }
        backArticlePlayRl = (RelativeLayout) findViewById(R.id.backArticlePlayRl);
        textRich = (TextView) findViewById(R.id.textRich);
        playArticleTitleText = (TextView) findViewById(R.id.playArticleTitleText);
        playArticleTitleText.setText(inputTitle);
        setListener();
        initPlayArticle();
    }
    private void initPlayArticle(){
        // With no network no request is made, and textRich keeps its layout content.
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("LyId", urlId);
            client.asyncPost("http://school-api.example:22066/api/Child/Article", params,new GarbledMHttpClient.OnResponseListener(){
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG,"文章结果 = " + result);
                    // A result equal to "Error" is treated as a failed call and ignored.
                    if (!result.equals("Error")) {
                        Gson gson = new Gson();
                        ArticleBean parse = gson.fromJson(result, ArticleBean.class);
                        // Only "NODATA" is filtered, so any other status goes on to render
                        // getArticleDoc.
                        if (parse != null && !parse.getLyStatus().equals("NODATA")) {
                            articleDoc = parse.getArticleDoc();
                            // RichText.from(...).into(...) parses the document and fills textRich,
                            // returning the handle that onDestroy releases.
                            richText = RichText.from(articleDoc).into(textRich);
                            }
                        }
                    }
            });
        }
    }
    private void setListener() {
        backArticlePlayRl.setOnClickListener(listener);
    }

    private void setArticle() {

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backArticlePlayRl:
                    ParentFragmentPlayArticleActivity.this.finish();
                    break;
            }
        }
    };
    private void showMsg(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes this screen directly.
                this.finish();
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the RichText instance once the screen goes away. The null check covers a request
        // that never ran or never succeeded, where richText was never set.
        if (richText != null){
            richText.clear();
            richText = null;
        }
    }
}
