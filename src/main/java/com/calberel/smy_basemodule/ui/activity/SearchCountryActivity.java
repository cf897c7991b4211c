/*
 * Runs a keyword search against the web service when the keyboard's search action fires, and lists
 * the results by name. Tapping a result routes to the scenic home page with that result's id. The
 * request runs on an IO thread. Its results, or an empty list on any error, are handed back to the
 * UI thread before the adapter is touched. Each request's subscription is kept in one
 * CompositeDisposable, which is disposed when the screen is destroyed.
 */
package com.calberel.smy_basemodule.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;

import java.io.Serializable;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Search for scenic spots and countries by name; a result opens its scenic page.
 */
public class SearchCountryActivity extends AppCompatActivity {

    /** One search result. */
    public static class Result implements Serializable {
        /**
         * Passed as the "id" extra to the scenic page when this result's row is tapped.
         */
        public String id;
        public String name;
    }

    /**
     * Holds every search subscription so onDestroy can cancel any still running; once this is
     * disposed, anything added later is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BaseQuickAdapter<Result, BaseViewHolder> adapter =
            new BaseQuickAdapter<Result, BaseViewHolder>(R.layout.item_search_result) {
                @Override
                protected void convert(BaseViewHolder helper, Result item) {
                    helper.setText(R.id.tv_name, item.name);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_country);
        ((RecyclerView) findViewById(R.id.rv_result)).setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> AppRouter.getInstance()
                .build("/narration/path/ScenicHomeActivity2")
                .withString("id", adapter.getItem(position).id)
                .navigation(this));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        EditText search = findViewById(R.id.et_search);
        // Only the IME search action is consumed by returning true; any other action returns
        // false, so the EditText's default handling runs. The keyword is trimmed first, so "  tea
        // " searches "tea".
        search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void search(String keyword) {
        // A new client is created for each search. subscribeOn moves the request to the IO
        // scheduler, and with no observeOn the callbacks arrive there too, hence runOnUiThread. An
        // error passes null to setNewData to clear the list.
        disposables.add(RetrofitClient.getsInstance().create(ComWebservice.class, BaseFactory.getSmyApiDomain())
                .searchScenic(keyword)
                .compose(RxHelper::handleResponse)
                .subscribeOn(Schedulers.io())
                .subscribe(results -> runOnUiThread(() -> adapter.setNewData(results)),
                        error -> runOnUiThread(() -> adapter.setNewData(null))));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a late response cannot call setNewData on a finished
        // screen.
        disposables.dispose();
        super.onDestroy();
    }
}
