/*
 * Shows article search results for a title keyword taken from the fragment arguments. The toolbar
 * title reflects the current keyword. A menu item lets the user enter a new keyword through the
 * activity's search dialog; the fragment then writes it back into the arguments and the view
 * model, updates the toolbar title and refreshes the list. A search with no results gets its own
 * empty-list message.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.listener.OnInputEditTextListener;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFragment;
import com.lantaro.life.matome2ch5ch.widget.ArticleDataListAdapter;

import java.util.List;

public class ArticleSearchFragment extends AbstractArticleFragment {

    /**
     * Argument key for the search keyword; the fragment still works without it, falling back to
     * the generic search title and sending no request.
     */
    public static final String BUNDLE_KEY_SEARCH_TITLE = "bundle_key_search_title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setToolbarTitle();
        return view;
    }

    private void setToolbarTitle() {
        // Requires the arguments bundle to exist. With a keyword such as "cats", the title comes
        // from label_article_search_title formatted with "cats"; with no keyword, the plain
        // label_article_search is used.
        String title = this.getArguments().getString(BUNDLE_KEY_SEARCH_TITLE);
        title = title != null ?
                this.getString(R.string.label_article_search_title, title) :
                this.getString(R.string.label_article_search);
        getMainActivity()
                .getSupportActionBar().setTitle(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 検索ワードを変更する用のメニュー項目をセット
        MainActivity activity = getMainActivity();
        activity.addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.article_search_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_re_search_title) {
                    // 画面を出す
                    getMainActivity().showSearchTitleDialog(new OnInputEditTextListener() {
                        @Override
                        public void onInputEditText(String text) {
                            // キーを一度取り消してから再セットする
                            Bundle bundle = getArguments();
                            // The keyword is written back into the arguments so that later calls
                            // to setToolbarTitle and getViewModel read the new value. A bundle is
                            // created if none was set.
                            if (bundle == null) {
                                bundle = new Bundle();
                                setArguments(bundle);
                            } else {
                                bundle.remove(BUNDLE_KEY_SEARCH_TITLE);
                            }
                            bundle.putString(BUNDLE_KEY_SEARCH_TITLE, text);

                            // The cast holds because getViewModel always returns an
                            // ArticleSearchViewModel.
                            ArticleSearchViewModel viewModel = (ArticleSearchViewModel) mViewModel;
                            viewModel.setSearchTitle(text);

                            setToolbarTitle();
                            // The refresh must come after setSearchTitle, because a search request
                            // reads the keyword when it is sent.
                            refreshPage();
                        }
                    });
                } else {
                    return false;
                }
                return true;
            }
        }, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    protected AbstractRefreshableListviewViewModel<ArticleData> getViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ArticleSearchViewModel viewModel = viewModelProvider.get(ArticleSearchViewModel.class);
        // The keyword is reapplied from the arguments each time the view model is obtained, which
        // keeps the view model in step with the arguments. A null keyword leaves the view model's
        // current value unchanged.
        String searchTitle = this.getArguments().getString(BUNDLE_KEY_SEARCH_TITLE);
        if (searchTitle != null) {
            viewModel.setSearchTitle(searchTitle);
        }
        return viewModel;
    }

    @Override
    protected ArrayAdapter<ArticleData> newListAdapter() {
        return new ArticleDataListAdapter(getContext(), R.layout.layout_listitem_article, this);
    }

    @Override
    protected boolean isSwipeRefreshable() {
        return true;
    }

    @Override
    public void onChanged(List<ArticleData> list) {
        super.onChanged(list);
        if (list == null || list.size() < 1) {
            setListEmptyText(getResources().getString(R.string.desc_article_search_empty));
        } else {
            // リストぢーたが存在している場合は、必ず未指定にしておく
            setListEmptyText(null);
        }
    }
}
