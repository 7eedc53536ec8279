/*
 * Builds a colour-test result screen from two lists of colour names passed in the intent. onCreate
 * reads those lists and the bundled list_color.json catalogue, then sets up three image lists.
 * load_view matches the names against the catalogue and fills the liked, disliked and keyword
 * grids. It writes the result text into tv_result and schedules three delayed load_img requests
 * that use that text. The toolbar and save buttons pass a storage-permission check before the
 * scroll view is captured as a bitmap, which is either saved to the gallery or uploaded; an
 * uploaded address kept in color_img is reused by later saves.
 */
package com.mall.smzj.Color;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.ColorResultImgListShowAdapter;
import com.mall.Adapter.ColorResultKeywordListAdapter;
import com.mall.Adapter.ColorResultListAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.ColorEntity;
import com.mall.model.ColorItemEntity;
import com.mall.model.ColorResultImgEntity;
import com.mall.model.RequestEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.MyActivity.DesignerActivity;
import com.mall.smzj.R;
import com.mall.utils.ActivityStack;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGridView;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ColorResultActivity extends BaseActivity {
	@Bind(R.id.gridview_like)
	MyGridView gridView_like;
	@Bind(R.id.gridview_no_like)
	MyGridView gridView_no_like;
	@Bind(R.id.gridview_keyword)
	MyGridView gridView_keyword;
	@Bind(R.id.recycle_img_02)
	RecyclerView recyclerView_02;
	@Bind(R.id.recycle_img_03)
	RecyclerView recyclerView_03;
	@Bind(R.id.recycle_img_04)
	RecyclerView recyclerView_04;
	@Bind(R.id.text_result)
	TextView tv_result;
	@Bind(R.id.scrollow_view)
	NestedScrollView scrollView;
	/**
	 * Server address of the uploaded capture. Empty means no upload has finished yet; save_scene
	 * fills it so that a second save skips the upload.
	 */
	private String color_img = "";
	private List<ColorItemEntity> list_all = new ArrayList<>();
	private ArrayList<String> list_like_name = new ArrayList<>();
	private ArrayList<String> list_no_like_name = new ArrayList<>();
	private Handler uiHandler = new Handler();
	private GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
	private LinearLayoutManager linearLayoutManager03 = new LinearLayoutManager(this);
	private LinearLayoutManager linearLayoutManager04 = new LinearLayoutManager(this);
	/**
	 * The second constructor argument is the image type, 1 to 3, matching the type load_img sends
	 * for each list. Data starts null and arrives through setNewData.
	 */
	private ColorResultImgListShowAdapter adapter_img_02 = new ColorResultImgListShowAdapter(null,1);
	private ColorResultImgListShowAdapter adapter_img_03 = new ColorResultImgListShowAdapter(null,2);
	private ColorResultImgListShowAdapter adapter_img_04 = new ColorResultImgListShowAdapter(null,3);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_reault);
		ButterKnife.bind(this);
		ShowTit("");
		ActivityStack.popOneActivity(ChooseLikeColorActivity.class);
		ActivityStack.popOneActivity(ChooseNoLikeColorActivity.class);
		// load_view calls contains on both lists, so both extras must be present in the starting
		// intent.
		list_like_name = getIntent().getStringArrayListExtra("like");
		list_no_like_name = getIntent().getStringArrayListExtra("no_like");
		String data = FileUtil.getAssetsContent("list_color.json", this);
		// list_all is the full catalogue that load_view filters; each entry's name is also parsed
		// as an integer there.
		list_all = new Gson().fromJson(data, ColorEntity.class).getEntityList();

		// Image type 1 uses a two-column grid, while types 2 and 3 use single vertical columns,
		// each with a spacing decoration of 10.
		recyclerView_02.setLayoutManager(gridLayoutManager);
		recyclerView_02.setAdapter(adapter_img_02);
		recyclerView_02.addItemDecoration(new SpaceItemDecoration(10));
		adapter_img_02.setOnItemClickListener(this::onItemClick02);

		linearLayoutManager03.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView_03.setLayoutManager(linearLayoutManager03);
		recyclerView_03.setAdapter(adapter_img_03);
		recyclerView_03.addItemDecoration(new SpaceItemDecoration(10));
		adapter_img_03.setOnItemClickListener(this::onItemClick03);

		linearLayoutManager04.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView_04.setLayoutManager(linearLayoutManager04);
		recyclerView_04.setAdapter(adapter_img_04);
		recyclerView_04.addItemDecoration(new SpaceItemDecoration(10));
		adapter_img_04.setOnItemClickListener(this::onItemClick04);

		load_view();
	}

	@OnClick({R.id.text_toolbor_right, R.id.text_save, R.id.text_save_line, R.id.text_img02_more, R.id.text_img03_more, R.id.text_img04_more})
	public void OnClick(View v) {
		// The result text is read once, before the switch. The three more buttons hand it,
		// together with their image type and a title, to ColorResultShowImgActivity.
		String result = tv_result.getText().toString();
		switch (v.getId()) {
			case R.id.text_toolbor_right:
				set_permission(1);
				break;
			case R.id.text_save:
				set_permission(2);
				break;
			case R.id.text_save_line:
				set_permission(3);
				break;
			case R.id.text_img02_more:
				Bundle bundle02 = new Bundle();
				bundle02.putInt("type", 1);
				bundle02.putString("result", result);
				bundle02.putString("title", "生活方式定位");
				startActivity(ColorResultShowImgActivity.class, bundle02);
				break;
			case R.id.text_img03_more:
				Bundle bundle03 = new Bundle();
				bundle03.putInt("type", 2);
				bundle03.putString("result", result);
				bundle03.putString("title", "材质分析");
				startActivity(ColorResultShowImgActivity.class, bundle03);
				break;
			case R.id.text_img04_more:
				Bundle bundle04 = new Bundle();
				bundle04.putInt("type", 3);
				bundle04.putString("result", result);
				bundle04.putString("title", "风格定位");
				startActivity(ColorResultShowImgActivity.class, bundle04);
				break;
		}
	}

	/**
	 * pos selects the action that runs once storage access is confirmed: 1 opens the designer
	 * screen, 2 saves the capture to the gallery, and 3 uploads it and saves the scheme. Without
	 * both permissions, the same pos is carried into requestPermission so the action can resume
	 * after a grant.
	 */
	private void set_permission(int pos) {
		if (XXPermissions.hasPermission(this, perms) && pos == 1) {
			go_designer();
		} else if (XXPermissions.hasPermission(this, perms) && pos == 2) {
			save_down();
		} else if (XXPermissions.hasPermission(this, perms) && pos == 3) {
			save_scene();
		} else {
			requestPermission(pos);
		}
	}

	private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * When color_img is already set, the designer screen opens at once. Otherwise the visible
	 * scroll view is captured, compressed at quality 80, and uploaded as a multipart file under a
	 * random UUID .png name, and the returned address is passed on.
	 */
	private void go_designer() {
		final String color_name = tv_result.getText().toString();
		if (!TextUtils.isEmpty(color_img)) {
			Bundle bundle = new Bundle();
			bundle.putString("color_name", color_name);
			bundle.putString("color_img", color_img);
			startActivity(DesignerActivity.class, bundle);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					Bitmap storeBmp = ScreenUtil.getBitmapByView(scrollView);
					Binary binary = new FileBinary(FileUtil.compressImage(storeBmp, 80), UUID.randomUUID().toString() + ".png");
					// Each request is built into mRequest and sent by getRequest straight after;
					// the other request methods follow the same pattern.
					mRequest = NoHttp.createStringRequest("https://mall.example/app/qpCtr/postfile", HttpIp.POST);
					mRequest.add("file", binary);
					mRequest.add("picturekind", "35");
					mRequest.add("fileName", binary.getFileName());
					mRequest.setMultipartFormEnable(true);
					getRequest(new CustomHttpListener<UploadImage>(ColorResultActivity.this, true, UploadImage.class) {
						@Override
						public void doWork(UploadImage result, String code) {
							Bundle bundle = new Bundle();
							bundle.putString("color_name", color_name);
							// The uploaded address is only passed on here and is not stored in
							// color_img, so a later tap uploads again.
							bundle.putString("color_img", result.getData());
							startActivity(DesignerActivity.class, bundle);
						}
					}, true);
				}
			});
		}
	}

	/**
	 * hasPermission runs the action only when isAll is true; a partial grant shows a toast and
	 * nothing else. A denial with quick set opens the system permission page for the app, while
	 * any other denial only shows a toast.
	 */
	public void requestPermission(int pos) {
		XXPermissions.with(this)
				.permission(perms)
				.request(new OnPermission() {
					@Override
					public void hasPermission(List<String> granted, boolean isAll) {
						if (isAll && pos == 1) {
							go_designer();
						} else if (isAll && pos == 2) {
							save_down();
						} else if (isAll && pos == 3) {
							save_scene();
						} else {
							ToastUtil.showToast("获取权限成功，部分权限未正常授予");
						}
					}

					@Override
					public void noPermission(List<String> denied, boolean quick) {
						if (quick) {
							ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
							//如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.startPermissionActivity(ColorResultActivity.this);
						} else {
							ToastUtil.showToast("获取权限失败");
						}
					}
				});
	}

	/**
	 * Follows the same capture-and-upload path as go_designer, but keeps the returned address in
	 * color_img before Dialog_save opens, so repeat saves go straight to the dialog.
	 */
	private void save_scene() {
		final String color_name = tv_result.getText().toString();
		if (!TextUtils.isEmpty(color_img)) {
			Dialog_save(color_name,color_img);
		} else {
			// The new thread only posts the work back through uiHandler, so the view capture and
			// the request setup run on the main thread.
			new Thread() {
				@Override
				public void run() {
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							Bitmap storeBmp = ScreenUtil.getBitmapByView(scrollView);
							Binary binary = new FileBinary(FileUtil.compressImage(storeBmp, 80), UUID.randomUUID().toString() + ".png");
							mRequest = NoHttp.createStringRequest("https://mall.example/app/qpCtr/postfile", HttpIp.POST);
							mRequest.add("file", binary);
							mRequest.add("picturekind", "35");
							mRequest.add("fileName", binary.getFileName());
							mRequest.setMultipartFormEnable(true);
							getRequest(new CustomHttpListener<UploadImage>(ColorResultActivity.this, true, UploadImage.class) {
								@Override
								public void doWork(UploadImage result, String code) {
									color_img = result.getData();
									Dialog_save(color_name,color_img);
								}
							}, true);
						}
					});
				}
			}.start();
		}
	}


	/**
	 * The color_img parameter shadows the field, so the dialog callback sends the value given at
	 * call time. When the user confirms with a title, img, result and title are posted as JSON and
	 * the server's message is shown as a toast.
	 */
	private void Dialog_save(String color_name,String color_img) {
		final ColorSaveDialog dialog = new ColorSaveDialog(this, "");
		dialog.show(getFragmentManager(), "ColorSaveDialog");
		dialog.OnSchemeClickListener(new ColorSaveDialog.OnSchemeClickListener() {
			@Override
			public void OnDemandClickListener(String title) {
				mRequest = NoHttp.createStringRequest("https://mall.example/app/color/result", HttpIp.POST);
				Map<String, Object> map = new HashMap<>();
				map.put("img", color_img);
				map.put("result", color_name);
				map.put("title", title);
				mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
				getRequest(new CustomHttpListener<RequestEntity>(ColorResultActivity.this, true, RequestEntity.class) {
					@Override
					public void doWork(RequestEntity result, String code) {
						showToast(result.getMsg());
					}
				}, true);
			}
		});
	}

	/**
	 * Saves a capture of the scroll view to the gallery with no upload. As in save_scene, the
	 * thread only hands the capture back to the main thread.
	 */
	private void save_down() {
		new Thread() {
			@Override
			public void run() {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						Bitmap storeBmp = ScreenUtil.getBitmapByView(scrollView);
						FileUtil.saveImageToGallery(ColorResultActivity.this, storeBmp);
					}
				});
			}
		}.start();
	}

	/**
	 * An entity lands in both lists when its name appears in both extras. Names missing from the
	 * catalogue are ignored, and a catalogue entry that appears twice is added twice.
	 */
	private void load_view() {
		List<ColorItemEntity> list_like = new ArrayList<>();
		List<ColorItemEntity> list_no_like = new ArrayList<>();
		for (ColorItemEntity entity : list_all) {
			if (list_like_name.contains(entity.getName())) {
				list_like.add(entity);
			}
			if (list_no_like_name.contains(entity.getName())) {
				list_no_like.add(entity);
			}
		}
		//得到喜欢的颜色
		String[] list_style = new String[list_like.size()];
		for (int i = 0; i < list_like.size(); i++) {
			list_style[i] = list_like.get(i).getStyle();
		}
		// The style of each liked colour, in catalogue order, goes to qbbUtils.getShowNumberMax.
		// Its return becomes the result text that load_img and the buttons read later.
		setText(R.id.text_result, qbbUtils.getShowNumberMax(list_style));
//		保存到结果现实列表中
		ColorResultListAdapter adapter_like = new ColorResultListAdapter(this, R.layout.item_color, list_like);
		ColorResultListAdapter adapter_no_like = new ColorResultListAdapter(this, R.layout.item_color, list_no_like);
		gridView_like.setAdapter(adapter_like);
		gridView_no_like.setAdapter(adapter_no_like);
//		命中结果
		for (ColorItemEntity entity : list_all) {
			int pos = Integer.parseInt(entity.getName());
			setVisibility2(getResources().getIdentifier("ll_color_" + pos, "id", getPackageName()), false);
		}
		for (ColorItemEntity entity : list_like) {
			int pos = Integer.parseInt(entity.getName());
			setVisibility2(getResources().getIdentifier("ll_color_" + pos, "id", getPackageName()), true);
		}
		ColorResultKeywordListAdapter keywordListAdapter = new ColorResultKeywordListAdapter(this, R.layout.item_color_keyword, list_like);
		gridView_keyword.setAdapter(keywordListAdapter);

		// These tasks run after onCreate returns, so tv_result is already set. Types 2 and 3 share
		// the 1500 ms delay and fire in posting order.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				load_img(1);
			}
		}, 1000);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				load_img(2);
			}
		}, 1500);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				load_img(3);
			}
		}, 1500);

	}

	/**
	 * The delayed tasks can fire after the activity is closed, which is why the destroyed check
	 * comes first. Type 1 asks for up to 6 images and the other types up to 3, always page 1. The
	 * more link shows only when the total exceeds that limit: a total of 7 for type 1 shows it,
	 * while 6 does not.
	 */
	private void load_img(int type) {
		if (isDestroyed()) {//延时加载前已离开本页
			return;
		}
		String result = tv_result.getText().toString();
		mRequest = NoHttp.createStringRequest("https://mall.example/app/color/result_img", HttpIp.POST);
		Map<String, Object> map = new HashMap<>();
		map.put("name", result);
		map.put("type", type);
		map.put("page", 1);
		map.put("limit", type==1?6:3);
		mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
		getRequest(new CustomHttpListener<ColorResultImgEntity>(ColorResultActivity.this, true, ColorResultImgEntity.class) {
			@Override
			public void doWork(ColorResultImgEntity result, String code) {
				if (type == 1) {
					setVisibility(R.id.text_img02_more, result.getData().getTotal() > 6);
					adapter_img_02.setNewData(result.getData().getList());
				} else if (type == 2) {
					setVisibility(R.id.text_img03_more, result.getData().getTotal() > 3);
					adapter_img_03.setNewData(result.getData().getList());
				} else if (type == 3) {
					setVisibility(R.id.text_img04_more, result.getData().getTotal() > 3);
					adapter_img_04.setNewData(result.getData().getList());
					adapter_img_02.notifyDataSetChanged();
					adapter_img_03.notifyDataSetChanged();
					adapter_img_04.notifyDataSetChanged();
				}
			}
		}, false);
	}

	/**
	 * Builds the full URL list from the adapter's current data, so the zoom viewer opens on the
	 * tapped image; position matches the list index.
	 */
	public void onItemClick02(BaseQuickAdapter adapter, View view, int position) {
		List<String> list = new ArrayList<>();
		for (ColorResultImgEntity.DataBean.ListBean bean : adapter_img_02.getData()) {
			list.add(bean.getImg_url());
		}
		ImageZoom.show(this, position, list);
	}

	public void onItemClick03(BaseQuickAdapter adapter, View view, int position) {
		List<String> list = new ArrayList<>();
		for (ColorResultImgEntity.DataBean.ListBean bean : adapter_img_03.getData()) {
			list.add(bean.getImg_url());
		}
		ImageZoom.show(this, position, list);
	}
	/**
	 * Same as onItemClick02, applied to the type 3 list.
	 */
	public void onItemClick04(BaseQuickAdapter adapter, View view, int position) {
		List<String> list = new ArrayList<>();
		for (ColorResultImgEntity.DataBean.ListBean bean : adapter_img_04.getData()) {
			list.add(bean.getImg_url());
		}
		ImageZoom.show(this, position, list);
	}
}
