/*
 * Pages through school search results for a keyword. Each page request runs SchoolApi.searchSchool
 * on a synchronous client, and the handler's callbacks fill an IncomingData that
 * PagedEndlessAdapter then consumes. The nested SchoolListWrappedAdapter renders each SchoolInfo
 * as a name and address row, reusing rows through a ViewHolder stored as the view's tag.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.model.SchoolInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolEndlessAdapter extends PagedEndlessAdapter<SchoolInfo> {
    private String keyWord;
    /**
     * A SyncHttpClient runs the request on the calling thread, so the handler callbacks have
     * finished by the time searchSchool returns and incoming is already filled in.
     */
    private SyncHttpClient mClient = new SyncHttpClient();

    public SearchSchoolEndlessAdapter(Context context, ListAdapter wrapped, boolean keepOnAppending, String keyword) {
        super(context, wrapped, R.layout.bbc_item_of_paged_list_pending, keepOnAppending);
        this.keyWord = keyword;
    }

    @Override
    protected IncomingData<SchoolInfo> workForNewItems(int requestPageNum) throws Exception {
        final IncomingData<SchoolInfo> incoming = new IncomingData<SchoolInfo>();
        SchoolApi.searchSchool(mClient, new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int statusCode, String msg, final Object responseObj) {

                // A null or empty result sets reachEnd and leaves itemList unset.
                if (responseObj == null || ((List<SchoolInfo>)responseObj).isEmpty()) {
                    incoming.reachEnd = true;
                } else {
                    @SuppressWarnings("unchecked")
                    ArrayList<SchoolInfo> itemList = (ArrayList<SchoolInfo>) responseObj;
                    incoming.reachEnd = false;
                    incoming.itemList = itemList;
                }
            }

            @Override
            public void onFailure(int requestAction, int statusCode, String error) {
                // Failure carries no detail: the status code and message are dropped and only an
                // empty RuntimeException is reported.
                incoming.error = new RuntimeException();
            }
        }, this.keyWord, String.valueOf(requestPageNum), "1");
        return incoming;
    }

    @Override
    protected void appendCachedData() {
        super.appendCachedData();
    }

    public static class SchoolListWrappedAdapter extends WrappedAdapter<SchoolInfo> {


        public SchoolListWrappedAdapter(Context context, List<SchoolInfo> initItems) {
            super(context, initItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; otherwise the holder is
            // read back from the tag that init set.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.bbc_item_list_school, parent, false);
                holder = new ViewHolder();
                holder.init(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SchoolInfo schoolinfo = getItem(position);
            holder.name.setText(schoolinfo.schoolname);
            holder.address.setText(schoolinfo.address);
            return holder.itemView;
        }

        public static class ViewHolder {
            View itemView;
            @InjectView(R.id.school_name)
            TextView name;
            @InjectView(R.id.school_address)
            TextView address;

            /**
             * Stores the holder on the view before injecting, so later getView calls can retrieve
             * it from convertView.
             */
            public void init(View view) {
                this.itemView = view;
                view.setTag(this);
                ButterKnife.inject(this, view);
            }
        }
    }

}
