/*
 * Runs a category search screen that keeps a local category table in sync with a remote list and
 * shows either browsable categories, past keywords or matching categories in one list. onCreate
 * opens the database-backed stores, wires every view to its listener, starts a worker thread and
 * requests the category list with request code 4. handleResponse caches that response on disk and
 * parseResponse inserts each category not yet stored. The static helpers take the activity
 * explicitly and share its items list and adapter, switching the adapter between mode 1 (top-level
 * categories) and mode 2 (keyword rows). onDestroy stops the worker looper and closes the database
 * helper.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CategoryItem;
import com.zalsalin.melvivio.ui.adapter.ResultAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.database.CategoryDao;
import com.zalsalin.melvivio.util.database.DatabaseHelper;
import com.zalsalin.melvivio.util.database.SearchHistoryStore;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCategoryActivity extends Activity {

	private static final String TAG = "SearchCategoryActivity";

	private ICNTitleView titleView;
	private ImageView searchIcon;
	
	RelativeLayout progressLayout;
	private RelativeLayout productLayout;
	private RelativeLayout shopLayout;
	private LinearLayout backgroundLayout;
	LinearLayout keywordsLayout;
	
	LitviewNoFadingEdge resultList;
	private TextView productTab;
	private TextView shopTab;
	
	EditText searchInput;
	TextView hintText;
	Button clearButton;
	ImageView deleteButton;
	Button searchButton;
	
	Context context;
	ResultAdapter adapter;
	/**
	 * Shared result list handed to the adapter; helpers either clear and refill it or replace it
	 * with a fresh DAO result, so it is not a stable reference.
	 */
	ArrayList items;
	private ArrayList historyKeywords;
	
	SearchHistoryStore historyStore;
	CategoryDao searchDao;
	private DatabaseHelper dbHelper;

	private LoggingHandlerThread workThread;
	private Handler workHandler;
	Handler uiHandler = new SearchHandler(this);

	private HttpRequestTask networkLoader;
	
	TextView keywordsProduct;
	TextView keywordsShop;
	
	/**
	 * Example: searchType 1 and keyword "tea" give ApiUrls.searchUrl followed by
	 * "?searchType=1&keyword=" and the URL-encoded keyword; type 1 is used for products and 2 for
	 * shops below.
	 */
	static String buildSearchUrl(int searchType, String keyword) {
		StringBuilder builder = new StringBuilder();
		builder.append(ApiUrls.searchUrl);
		builder.append("?searchType=");
		builder.append(searchType);
		builder.append("&keyword=");
		builder.append(AppUtil.urlEncode(keyword));
		return builder.toString();
	}
	
	/**
	 * Re-reads the history store on every call and overwrites historyKeywords, so calling it twice
	 * queries twice. Returns null rather than an empty list when there are no keywords, which is
	 * why callers test for null. Each keyword becomes an item whose only meaningful field is the
	 * display text; ids are 0 and other strings empty.
	 */
	final ArrayList historyItems() {
		ArrayList result = new ArrayList();
		historyKeywords = historyStore.getKeywords();
		
		if (historyKeywords == null || historyKeywords.size() <= 0) {
			return null;
		}
		
		for (int i=0; i<historyKeywords.size(); i++) {
			CategoryItem item = new CategoryItem();
			item.setName("");
			item.setParentId(0);
			item.setSmallImage("");
			item.setChildNames("");
			item.setSubscribeId(0);
			item.setDisplayText((String) historyKeywords.get(i));
			result.add(item);
		}
		
		return result;
	}

	/**
	 * Any exception while showing the progress view is swallowed.
	 */
	static void showProgress(SearchCategoryActivity activity) {
		try {
			if (activity.progressLayout != null) {
				activity.progressLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	// Caches the category response on disk, then stores its categories
	static void handleResponse(SearchCategoryActivity activity, Message message, int type) {
		// Only request code 4 is handled, matching the code onCreate passes to the category
		// request. The cache file name is derived from the URL stored under "mUrl"; an existing
		// file is never overwritten, but the bytes are parsed every time.
		if (type == 4) {
			String cachePath = AppUtil.cacheDir + "/" + AppUtil.urlToFileName(message.getData().getString("mUrl"));
			if (!AppUtil.fileExists(cachePath)) {
				AppUtil.writeFile(cachePath, (byte[]) message.obj);
			}
			activity.parseResponse((byte[]) message.obj);
		}
	}

	/**
	 * Replaces items with the DAO matches for the keyword and shows copies whose display text is
	 * the category name and whose child names are blank, in mode 2, the same mode used for history
	 * rows. The clear-history button is hidden because these rows are not history.
	 */
	static void searchCategories(SearchCategoryActivity activity, String keyword) {
		activity.items.clear();
		ArrayList result = new ArrayList();
		activity.items = activity.searchDao.search(keyword);
		if (activity.items != null && activity.items.size() > 0) {
			for (int i = 0; i < activity.items.size(); i++) {
				CategoryItem source = (CategoryItem) activity.items.get(i);
				CategoryItem item = new CategoryItem();
				item.setName(source.getName());
				item.setParentId(source.getParentId());
				item.setSmallImage(source.getSmallImage());
				item.setChildNames("");
				item.setSubscribeId(source.getSubscribeId());
				item.setDisplayText(source.getName());
				result.add(item);
			}
		}
		activity.adapter.setData(result, 2);
		activity.adapter.notifyDataSetChanged();
		activity.clearButton.setVisibility(View.GONE);
	}
	
	/**
	 * Skips bodies that are null or at most two characters after decoding, e.g. "{}" or "[]".
	 */
	final void parseResponse(byte data[]) {
		try {
			String json = new String(data, "UTF-8");
			json = AppUtil.decodeResponse(json);
			Logger.log(TAG, "json======"+ json);

			if (json == null || json.length() <= 2) {
				return;
			}
			
			JSONObject jso = new JSONObject(json);
			// A missing or non-boolean "result" leaves this false, so the body is ignored.
			boolean result = false;
			try {
				result =jso.getBoolean("result");

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (!result) {
				return;
			}
			
			JSONArray jsonArray = jso.getJSONArray("datas");
			Logger.log(TAG, "jsonArray.length()==="+jsonArray.length());
			for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
				CategoryItem item = new CategoryItem();
				JSONObject obj = jsonArray.getJSONObject(i);
				
				// Each field is parsed in its own try so one bad or missing field leaves that
				// field unset on the item instead of dropping the whole entry.
				try {
					item.setParentId(Long.parseLong(obj.getString("parentId")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					item.setName(obj.getString("name").toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					item.setSubscribeId(Long.parseLong(obj.getString("subscribeId")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					item.setSmallImage(obj.getString("smallImage").toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Inserts only entries not already stored under the same parent id, subscribe
					// id and name, so repeated responses do not duplicate rows. A failing DAO call
					// ends the loop, leaving later entries unstored.
					if (!searchDao.exists(item.getParentId(), item.getSubscribeId(), item.getName())) {
						searchDao.insert(item);
						continue;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nulling dbHelper after closing it lets onDestroy skip a second close.
	 */
	final void closeSearch() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		
		finish();
	}

	/**
	 * INVISIBLE keeps the progress layout's space in the layout, unlike GONE.
	 */
	static void hideProgress(SearchCategoryActivity activity) {
		if (activity.progressLayout != null) {
			activity.progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	// Lists the top-level categories, each with its sub-category names joined by "/"
	static void loadCategories(SearchCategoryActivity activity) {
		// Parent id 0 selects top-level categories. When the DAO returns nothing, the adapter and
		// list are left as they were.
		activity.items = activity.searchDao.getByParentId(0L);
		if (activity.items != null && activity.items.size() > 0) {
			ArrayList result = new ArrayList();
			for (int i = 0; i < activity.items.size(); i++) {
				CategoryItem source = (CategoryItem) activity.items.get(i);
				CategoryItem item = new CategoryItem();
				item.setParentId(source.getParentId());
				item.setName(source.getName());
				item.setSmallImage(source.getSmallImage());
				item.setSubscribeId(source.getSubscribeId());
				// Child names are looked up by the parent's subscribe id; children "A", "B", "C"
				// produce "A/B/C", and no children leaves the child names null.
				ArrayList childNames = activity.searchDao.getChildNames(source.getSubscribeId());
				StringBuilder builder;
				if (childNames != null && childNames.size() > 0) {
					builder = new StringBuilder();
					for (int j = 0; j < childNames.size(); j++) {
						if (j == childNames.size() - 1) {
							builder.append((String) childNames.get(j));
						} else {
							builder.append((String) childNames.get(j));
							builder.append("/");
						}
					}
				} else {
					builder = null;
				}
				item.setChildNames(builder != null ? builder.toString() : null);
				result.add(item);
			}
			activity.adapter.setData(result, 1);
			// Unlike the other helpers, this attaches the adapter to the list instead of only
			// notifying it.
			activity.resultList.setAdapter(activity.adapter);
		}
	}

	/**
	 * Empties both the stored history and the on-screen list, then clears the typed text.
	 */
	static void clearHistory(SearchCategoryActivity activity) {
		activity.items.clear();
		activity.historyStore.clear();
		activity.adapter.setData(activity.items, 2);
		activity.adapter.notifyDataSetChanged();
		activity.searchInput.setText("");
		activity.clearButton.setVisibility(View.GONE);
	}

	/**
	 * Stores the typed text only if it is not already in history, and only then refills items from
	 * history; a repeated keyword leaves items empty. The adapter is not refreshed here.
	 */
	static void saveKeyword(SearchCategoryActivity activity) {
		activity.items.clear();
		if (!activity.historyStore.contains(activity.searchInput.getText().toString())) {
			activity.historyStore.add(activity.searchInput.getText().toString());
			if (activity.historyItems() != null && activity.historyItems().size() > 0) {
				activity.items.addAll(activity.historyItems());
			}
		}
	}

	static void openProductSearch(SearchCategoryActivity activity) {
		// The product category is looked up by the exact keyword text; a subscribe id of 0 is sent
		// as -1.
		CategoryItem item = activity.searchDao.findByName(activity.keywordsProduct.getText().toString());
		Intent intent = new Intent(activity.context, CommodityListActivity.class);
		intent.putExtra("actionUrl", buildSearchUrl(1, activity.keywordsProduct.getText().toString()));
		// The title wraps the keyword in fixed text escapes.
		intent.putExtra("title", "\u5305\u542b\u201c" + activity.keywordsProduct.getText().toString() + "\u201d\u7684\u5546\u54c1");
		intent.putExtra("subscribeId", item.getSubscribeId() == 0L ? -1L : item.getSubscribeId());
		intent.putExtra("type", 5);
		intent.putExtra("issearch", true);
		intent.putExtra("smallImage", item.getSmallImage());
		activity.context.startActivity(intent);
	}

	/**
	 * The clear button is shown when history has rows but is never hidden here.
	 */
	static void showHistory(SearchCategoryActivity activity) {
		activity.items.clear();
		if (activity.historyItems() != null && activity.historyItems().size() > 0) {
			activity.items.addAll(activity.historyItems());
		}
		if (activity.items.size() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		activity.adapter.setData(activity.items, 2);
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Shop search sends search type 2 and, unlike the product search, no category extras.
	 */
	static void openShopSearch(SearchCategoryActivity activity) {
		Intent intent = new Intent(activity.context, ShopListActivity.class);
		intent.putExtra("actionUrl", buildSearchUrl(2, activity.keywordsShop.getText().toString()));
		intent.putExtra("title", "\u5305\u542b\u201c" + activity.keywordsShop.getText().toString() + "\u201d\u7684\u5e97\u94fa");
		intent.putExtra("issearch", true);
		activity.context.startActivity(intent);
	}

	/**
	 * Toggles the soft keyboard and then explicitly requests it for the search field.
	 */
	static void showSoftInput(SearchCategoryActivity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getBaseContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		inputManager.showSoftInput(activity.searchInput, 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		setContentView(R.layout.search_category_layout);
		dbHelper = new DatabaseHelper(this);
		historyStore = new SearchHistoryStore(dbHelper);
		searchDao = new CategoryDao(dbHelper);
		adapter = new ResultAdapter(context);
		items = new ArrayList();
		historyKeywords = new ArrayList();
		titleView = (ICNTitleView) findViewById(R.id.title);
		searchIcon = (ImageView) findViewById(R.id.search);
		resultList = (LitviewNoFadingEdge) findViewById(R.id.search_List);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		backgroundLayout = (LinearLayout) findViewById(R.id.search_background);
		keywordsLayout = (LinearLayout) findViewById(R.id.search_keywords);
		keywordsProduct = (TextView) findViewById(R.id.keywords_product);
		keywordsShop = (TextView) findViewById(R.id.keywords_shop);
		productTab = (TextView) findViewById(R.id.product);
		shopTab = (TextView) findViewById(R.id.shop);
		productLayout = (RelativeLayout) findViewById(R.id.search_product);
		shopLayout = (RelativeLayout) findViewById(R.id.search_shop);
		searchButton = (Button) findViewById(R.id.search_btn);
		// The search button starts disabled.
		searchButton.setEnabled(false);
		clearButton = (Button) findViewById(R.id.clear);
		deleteButton = (ImageView) findViewById(R.id.del_btn);
		// One listener class serves all six views; the integer tells it which view was pressed.
		titleView.setTitleClickListener(new ButtonClickListener(this, 1));
		clearButton.setOnClickListener(new ButtonClickListener(this, 2));
		searchButton.setOnClickListener(new ButtonClickListener(this, 3));
		deleteButton.setOnClickListener(new ButtonClickListener(this, 4));
		productLayout.setOnClickListener(new ButtonClickListener(this, 5));
		shopLayout.setOnClickListener(new ButtonClickListener(this, 6));
		searchInput = (EditText) findViewById(R.id.myEditText);
		hintText = (TextView) findViewById(R.id.myHintText);
		// The text watcher receives the activity so it can drive the helpers above as the text
		// changes.
		searchInput.addTextChangedListener(new SearchCategoryTextWatcher(this));
		
		backgroundLayout.setOnClickListener(new BackgroundClickListener(this));
		resultList.setOnItemClickListener(new ItemClickListener(this));
		
		// The thread must be started before getLooper, which is then used for the worker handler
		// that receives network results.
		workThread = new LoggingHandlerThread(TAG);
		workThread.start();
		workHandler = new SearchCategoryWorkerHandler(this, workThread.getLooper(), workThread);
		networkLoader = new HttpRequestTask(context, workHandler, 0);
		// The screen density is passed so the server can choose image sizes; code 4 is what
		// handleResponse checks.
		networkLoader.request(ApiUrls.categoryUrl+"?dpi="+ApiUrls.getDpi(), 4, 0);
	}
	
	@Override
	protected void onDestroy() {
		// Quitting the looper ends the worker thread so it does not outlive the activity.
		if (workThread != null) {
			workThread.getLooper().quit();
		}
		// dbHelper may already be null if closeSearch ran on back press.
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the database and finishes the activity, and the event is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeSearch();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		 
		// backgroundStyle 1, 2 and 0 select the blue, red and green skins. Any other value keeps
		// color 0 and leaves the drawables unchanged, while the title, icon and tabs still receive
		// that color.
		int currentThemeColor = 0x0;
        switch (AppConfig.backgroundStyle) {
	        case 1:
	        	currentThemeColor = this.getResources().getColor(R.color.skin_blue);
	        	backgroundLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.stroke_round_blue));
	        	searchButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.round_search_blue));
	        	break;
	        case 2:
	        	currentThemeColor = this.getResources().getColor(R.color.skin_red);
	        	backgroundLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.stroke_round_red));
	        	searchButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.round_search_red));
	        	break;
	        case 0:
	        	currentThemeColor = this.getResources().getColor(R.color.skin_green);
	        	backgroundLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.stroke_round_green));
	        	searchButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.round_search_green));
	        	break;
	        default:
	        	break;
	        }
                
        titleView.applyTheme(currentThemeColor, 2);
        searchIcon.setBackgroundColor(currentThemeColor);
        
        productTab.setTextColor(currentThemeColor);
        shopTab.setTextColor(currentThemeColor);
	}
	
}
