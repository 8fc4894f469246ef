/*
 * Shows the recipe list for the host activity's current page, reloading it from the server each
 * time the fragment becomes visible. setUserVisibleHint(true) clears the list, reads the
 * activity's current item index and sends it with the login session id through SchoolApi, showing
 * a progress dialog meanwhile. recipehandler turns the returned RecipeInfo objects into maps keyed
 * "eat_type" and "foods" in datalist, which the adapter renders. onCreateView has to run before
 * the fragment is made visible, because the visibility handler uses the adapter it creates.
 */
package com.dalvadex.babychat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.RecipeActivity;
import com.dalvadex.babychat.adapter.RecipeAdapter;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.RecipeInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 食谱界面Fragment
 */
public class RecipeFragment extends BaseFragment {

    /**
     * The adapter is built on this same list instance, so the handler's changes appear once
     * notifyDataSetChanged is called.
     */
    private List<HashMap<String, String>> datalist = new ArrayList<>();
    private ListView recipelist;
    private RecipeAdapter recipeadapter;
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private HashMap<String, String> map;
    /**
     * Success and failure both hide the progress dialog opened in setUserVisibleHint, so it closes
     * whichever way the request ends.
     */
    private BabyAsyncHttpResponseHandler recipehandler = new BabyAsyncHttpResponseHandler() {

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideFragmentProgressDialog();
            List<RecipeInfo> mObject = (List<RecipeInfo>) data;
            datalist.clear();
            for (int i = 0; i < mObject.size(); i++) {
                HashMap<String, String> Map = new HashMap<>();
                String eat_types = mObject.get(i).subject;
                String foods = mObject.get(i).text;
                // Entries with a null or empty subject or text are skipped; for example, three
                // results where one has empty text give two rows.
                if (eat_types != null && eat_types.length() != 0 && foods != null && foods.length() != 0) {

                    Map.put("eat_type", eat_types);
                    Map.put("foods", foods);
                    datalist.add(Map);
                }
            }
            recipeadapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideFragmentProgressDialog();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_recipe, null);
        recipelist = (ListView) myView.findViewById(R.id.fragment_recipe_list);
        RecipeActivity activity = (RecipeActivity) getActivity();
        activity.getCurrentItem();
        recipeadapter = new RecipeAdapter(getActivity(), datalist);
        recipelist.setAdapter(recipeadapter);
        return myView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Clearing first keeps the previous page's recipes from showing while the new request
            // is loading.
            datalist.clear();
            recipeadapter.notifyDataSetChanged();
            RecipeActivity activity = (RecipeActivity) getActivity();
            int currentItem = activity.getCurrentItem();
            // The page index goes to the request as text, for example item 2 becomes "2".
            String data = String.valueOf(currentItem);
            showFragmentProgressDialog("请稍候……", false);
            getRecipeList(data);
        }
    }

    private void getRecipeList(String data) {
        // Reads the session id from the stored login info.
        SchoolApi.getrecipe(mClient, recipehandler, data, LoginManager.getLoginInfo().sid);

    }
}
