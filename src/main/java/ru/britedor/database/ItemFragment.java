/*
 * Fills the item detail page for one database item. onStart stores the host ItemActivity and calls
 * loadItem with the id from the arguments or from saved state. loadItem reads ItemDetails from
 * DatabaseHelper and decodes images from the activity's expansion zip. It then fills or removes
 * layout blocks, depending on whether weaponNameEn is "Sticker", "Music Kit", or equal to nameEn.
 * The fields it leaves behind (item, itemId, activity, musicFolder, player, playingView, tiers,
 * currency, category) are read by the click listener classes and by the ItemPagerAdapter instances
 * built with this fragment. The ad views follow the fragment lifecycle, and releaseMedia frees the
 * player and may show the interstitial ad.
 */
package ru.britedor.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemFragment extends Fragment {
    /**
     * Assigned in onStart from getActivity(); isOnline, addMusicPreviews, loadItem and every
     * listener use it, so none of them may run before onStart.
     */
    ItemActivity activity;
    /**
     * Set to "yes" in loadItem when item.statTrak is 1; near the end of loadItem it decides
     * whether the second price pager of type "s" is built.
     */
    private String statTrakPriceShown = "no";
    /**
     * Replaced on each loadItem; listeners read setName, weaponName, nameEn and weaponNameEn from
     * it.
     */
    ItemDetails item;
    /**
     * Set by loadItem to "sticker" for Sticker, Music Kit or matching English names, and to
     * "knife" for rarity "unusual"; it stays "" for other items.
     */
    String category = "";
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * -1 means no item has been loaded; onStart reloads from it only when there are no arguments,
     * and onSaveInstanceState stores it under "id".
     */
    int itemId = -1;

    /**
     * Both come from toWearTier and lie in 1..5; maxTier - minTier + 1 gives the number of price
     * rows used for the pager height.
     */
    int minTier; // какое отображать
    int maxTier;

    /**
     * Looked up in music.json by item.nameEn; MusicPreviewClickListener puts it into the preview
     * path.
     */
    String musicFolder; // ссылка на музыку
    /**
     * Read from the "pref_currency" preference, with "1" when unset.
     */
    String currency;

    /**
     * One player shared by every preview row, so at most one preview plays at a time; releaseMedia
     * releases it.
     */
    MediaPlayer player = new MediaPlayer();
    /**
     * The preview row currently marked as playing, or null; MusicPreviewClickListener uses it to
     * reset the previous row's icon.
     */
    View playingView = null;

    // проверка на наличие подключения к интернету
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, so the null check makes that
        // case count as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    // конвертирование диапазона износа в нужное значение
    public static int toWearTier(float wear) {
        // Each upper bound is inclusive: 0.07 gives 1, 0.0701 gives 2, 0.38 gives 3, 0.45 gives 4,
        // and 0.5 gives 5. A negative wear also falls through to 5.
        if ((wear >= 0) && (wear <= 0.07f)) {
            return 1; // fn
        } else if ((wear > 0.07f) && (wear <= 0.14f)) {
            return 2; // mw
        } else if ((wear > 0.14f) && (wear <= 0.38f)) {
            return 3; // ft
        } else if ((wear > 0.38f) && (wear <= 0.45f)) {
            return 4; // ww
        } else {
            return 5; // bs
        }
    }

    // создание поля с превью музыки
    private void addMusicPreviews(LinearLayout ll) {
        // Previews stream over the network, so when offline a single centred "no connect" message
        // is added instead of the rows.
        if (isOnline()) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // массив с данными предпросмотра музыки
            ItemInfo[] codes = {
                    new ItemInfo(getResources().getString(R.string.mainmenu), "mainmenu"),
                    new ItemInfo(getResources().getString(R.string.roundmvpanthem), "roundmvpanthem_01"),
                    new ItemInfo(getResources().getString(R.string.bombtenseccount), "bombtenseccount"),
                    new ItemInfo(getResources().getString(R.string.bombplanted), "bombplanted"),
                    new ItemInfo(getResources().getString(R.string.wonround), "wonround"),
                    new ItemInfo(getResources().getString(R.string.lostround), "lostround")
            };

            // The whole asset is read into one buffer sized by available() and then decoded as
            // UTF-8 text.
            String json = null;
            try {
                InputStream is = activity.getAssets().open("music.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

            JSONObject myresponse = null;
            try {
                myresponse = new JSONObject(json);
                // music.json maps each English item name to its folder; on a JSONException
                // musicFolder keeps its previous value.
                musicFolder = myresponse.getString(item.nameEn);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // добавление каждого предпросмотра в поле
            for (ItemInfo code : codes) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false so the row gets ll's layout params; it is added explicitly
                // below.
                View view = inflater.inflate(R.layout.view_music_preview, ll, false);

                // The row tag is the preview code, which MusicPreviewClickListener uses as the mp3
                // file name.
                view.setTag(code.code);

                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.ic_play_arrow_black_36dp);
                // MusicPreviewClickListener casts this tag to Integer and treats 0 as stopped; it
                // writes 0 or 1 on each tap.
                imageView.setTag(code.count); // 0 - закрыто, 1 - открыто

                TextView textView = (TextView) view.findViewById(R.id.label);
                textView.setText(code.name);

                view.setOnClickListener(new MusicPreviewClickListener(this));

                // добавление предпросмотра в список
                ll.addView(view);
            }
        } else {
            TextView message = new TextView(activity);
            LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            msgParams.gravity = Gravity.CENTER;
            message.setLayoutParams(msgParams);
            message.setText(getResources().getString(R.string.no_connect));
            ll.addView(message);
        }
    }

    // получение строки редкости из кода
    private String rarityName(String rarity) {
        // Finds the position of the rarity code in rarity_codes and returns the entry at the same
        // position in rarity_names, so the two arrays must be kept parallel. A match at the third
        // code leaves idx at 2.
        String[] rarity_codes = getResources().getStringArray(R.array.rarity_codes);
        int idx = -1;
        for (String code : rarity_codes) {
            idx += 1;
            if (code.equals(rarity)) break;
        }
        return getResources().getStringArray(R.array.rarity_names)[idx];
    }

    // отключение и очищение рекламы и проигрывателя
    public boolean releaseMedia() {
        // Once released, the shared player cannot be used again in this fragment.
        player.release();

        if (interstitialAd != null) {
            // An interstitial that has finished loading is shown; one still loading is dropped, so
            // it is not shown later. The method returns true in every case.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            if (interstitialAd.isLoading()) {
                interstitialAd = null;
            }
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // передача идентификатора предмета
        if (savedInstanceState != null) {
            // Restores the id written by onSaveInstanceState; onStart falls back to it when the
            // fragment has no arguments.
            itemId = savedInstanceState.getInt("id");
        }

        // разметка фрагмента
        return inflater.inflate(R.layout.fragment_item_page, container, false);
    }

    // загрузка предмета
    public void loadItem(int id) {
        // Must run after onStart has set activity. It can run on every onStart, so the preview and
        // same-name blocks are filled only while empty.
        itemId = id;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to "en"; used for the same-name lookup and the website link.
        String lang = settings.getString("pref_language", "en");

        DatabaseHelper db = new DatabaseHelper(activity);
        // Every later step reads this item, so a new item replaces all shown data.
        item = db.getItem(id);

        // стандартное название предмета
        activity.getSupportActionBar().setTitle(item.name);

        // картинка предмета
        ImageView image = (ImageView) getActivity().findViewById(R.id.imageView);

        ZipResourceFile expansionFile = activity.expansionFile;
        try {
            // Item images are stored in the expansion zip as "i" plus the id, e.g. id 42 reads
            // "i42.png".
            InputStream ims = expansionFile.getInputStream("i" + id + ".png");
            image.setImageBitmap(BitmapFactory.decodeStream(ims));
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        image.setOnClickListener(new FullscreenClickListener(this));

        // контейнер, из которого убираются лишние блоки
        ViewGroup container = (ViewGroup) image.getParent();

        TextView rarity = (TextView) getActivity().findViewById(R.id.rarity);
        rarity.setText(rarityName(item.rarity));
        // The colour resource is found by name equal to the rarity code, so each code needs a
        // colour resource with the same name.
        rarity.setBackgroundColor(ContextCompat.getColor(activity, getResources().getIdentifier(item.rarity, "color", activity.getPackageName())));

        // Stickers show none of the property, description or statTrak price blocks.
        if ((item.weaponNameEn.equals("Sticker"))) {
            // убираем все лишнее
            container.removeView(getActivity().findViewById(R.id.itemProps));

            container.removeView(getActivity().findViewById(R.id.descView));
            container.removeView(getActivity().findViewById(R.id.descTitle));
            container.removeView(getActivity().findViewById(R.id.descDivider));

            container.removeView(getActivity().findViewById(R.id.priceListST));
            container.removeView(getActivity().findViewById(R.id.priceST));
            container.removeView(getActivity().findViewById(R.id.stDivider));
        } else {
            // если нет, то продолжаем работу
            if (!(item.weaponNameEn.equals("Music Kit"))) {

                ImageView weaponImage = (ImageView) getActivity().findViewById(R.id.weaponImage);

                // для картинок оружия мы убираем пробелы и заменяем дефисы на нижнее подчеркивание
                String imageName = item.weaponNameEn.toLowerCase().replaceAll(" ", "").replaceAll("-", "_");
                try {
                    InputStream wims = expansionFile.getInputStream(imageName + ".png");
                    weaponImage.setImageBitmap(BitmapFactory.decodeStream(wims));
                    // The stream is closed only when the zip returned one.
                    if (wims != null) wims.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                TextView weaponTitle = (TextView) getActivity().findViewById(R.id.weaponTitle);
                weaponTitle.setText(item.weaponName);

                RelativeLayout weaponView = (RelativeLayout) getActivity().findViewById(R.id.weaponView);
                weaponView.setOnClickListener(new WeaponClickListener(this));
            } else {

                // Music kits have no weapon row, so the row is taken out of its own parent.
                RelativeLayout wView = (RelativeLayout) getActivity().findViewById(R.id.weaponView);
                if (wView != null) {
                    ViewGroup vib = ((ViewGroup) wView.getParent());
                    vib.removeView(wView);
                }
            }

            // если предмет принадлежит коллекции, то отображаем её
            RelativeLayout collectionView = (RelativeLayout) getActivity().findViewById(R.id.collectionView);
            // A null setName means the item belongs to no collection, and the collection row is
            // removed.
            if (item.setName != null) {
                TextView collectionTitle = (TextView) getActivity().findViewById(R.id.collectionTitle);
                collectionTitle.setText(item.setName);

                collectionView.setOnClickListener(new CollectionClickListener(this));

                ImageView collectionImage = (ImageView) getActivity().findViewById(R.id.collectionImage);

                // у картинок коллекций пробела заменяем на нижнее подчеркивание и добавляем приставку
                String imageName = "set_" + item.setName.toLowerCase().replaceAll(" ", "_");
                try {
                    InputStream wims = expansionFile.getInputStream(imageName + ".png");
                    collectionImage.setImageBitmap(BitmapFactory.decodeStream(wims));
                    if (wims != null) wims.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                if (collectionView != null) {
                    ViewGroup vi = ((ViewGroup) collectionView.getParent());
                    vi.removeView(collectionView);
                }
            }

            // если предмет содержит описание, то отображаем его
            TextView descView = (TextView) getActivity().findViewById(R.id.descView);
            // An empty description removes the text, its title and divider from the description's
            // own card, not from container.
            if (item.description.equals("")) {
                if (descView != null) {
                    ViewGroup card = (ViewGroup) descView.getParent();
                    card.removeView(descView);
                    card.removeView(getActivity().findViewById(R.id.descTitle));
                    card.removeView(getActivity().findViewById(R.id.descDivider));
                }
            } else {
                // The description is stored as HTML and rendered through Html.fromHtml.
                descView.setText(Html.fromHtml(item.description));
            }

            // если на предмет можно наложить статтрак, то отображаем возможность включить его
            if (item.statTrak == 1) {
                statTrakPriceShown = "yes";
                if (item.weaponNameEn.equals("Music Kit")) {
                    container.removeView(getActivity().findViewById(R.id.priceListST));
                    container.removeView(getActivity().findViewById(R.id.priceST));
                    container.removeView(getActivity().findViewById(R.id.stDivider));
                }
            } else {
                // Without statTrak, both the statTrak row and its price blocks go.
                RelativeLayout stView = (RelativeLayout) getActivity().findViewById(R.id.stView);
                if (stView != null) {
                    ViewGroup vi = ((ViewGroup) stView.getParent());
                    vi.removeView(stView);
                }

                container.removeView(getActivity().findViewById(R.id.priceListST));
                container.removeView(getActivity().findViewById(R.id.priceST));
                container.removeView(getActivity().findViewById(R.id.stDivider));
            }
        }

        if (item.weaponNameEn.equals("Music Kit")) {
            LinearLayout musicList = (LinearLayout) getActivity().findViewById(R.id.musicList);
            // Rows are added only while the list is empty, so repeated loadItem calls do not
            // duplicate previews.
            if (musicList.getChildCount() == 0) {
                addMusicPreviews(musicList);
            }
        } else {
            container.removeView(getActivity().findViewById(R.id.musicTitle));
            container.removeView(getActivity().findViewById(R.id.musicDivider));
            container.removeView(getActivity().findViewById(R.id.musicList));
        }

        // Only ordinary items list other items that share their name.
        if (!(item.weaponNameEn.equals("Music Kit")) && !(item.weaponNameEn.equals("Sticker"))) {
            // отображаем предметы с таким же именем, но другим оружием
            SearchResult[] results = db.getItemsByName(item.name, lang);
            LinearLayout sameView = (LinearLayout) getActivity().findViewById(R.id.sameView);
            // The lookup also returns the current item, so more than one result is needed before
            // anything is listed. The empty check keeps a repeated load from adding the rows
            // twice.
            if ((results.length > 1) && (sameView.getChildCount() == 0)) {
                // проходимся по массиву с найденными предметами
                for (SearchResult result : results) {
                    // пропускаем текущий
                    if (item.weaponName.equals(result.name)) continue;

                    // создание нового поля
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view_same = inflater.inflate(R.layout.view_same_card, sameView, false);

                    // SameItemClickListener parses this tag back into the id of the item to open.
                    view_same.setTag(result.id);

                    ImageView view_image = (ImageView) view_same.findViewById(R.id.icon);
                    view_image.setTag("i" + result.id);
                    // The icon is cleared and tagged with the same "i"+id key that the background
                    // BitmapLoadTask is given, so the icon starts blank until the task runs.
                    view_image.setImageDrawable(null);

                    ru.britedor.database.other.BitmapLoadTask task = new ru.britedor.database.other.BitmapLoadTask(view_image, expansionFile);
                    task.execute("i" + result.id);

                    TextView view_label = (TextView) view_same.findViewById(R.id.label);
                    view_label.setText(result.name);

                    TextView view_rarity = (TextView) view_same.findViewById(R.id.rarity);
                    view_rarity.setText(rarityName(result.rarity));
                    view_rarity.setTextColor(ContextCompat.getColor(activity, getResources().getIdentifier(result.rarity, "color", activity.getPackageName())));

                    view_same.setOnClickListener(new SameItemClickListener(this));

                    // добавление поля
                    sameView.addView(view_same);
                }
            } else if (sameView != null && sameView.getChildCount() == 0) {
                container.removeView(getActivity().findViewById(R.id.sameDivider));
                container.removeView(getActivity().findViewById(R.id.textSame));
                container.removeView(sameView);
            }
        } else {
            container.removeView(getActivity().findViewById(R.id.sameDivider));
            container.removeView(getActivity().findViewById(R.id.textSame));
            container.removeView(getActivity().findViewById(R.id.sameView));
        }

        // если название оружия совпадает с названием предмета, то убираем цены статтрака
        if (item.weaponNameEn.equals(item.nameEn)) {
            container.removeView(getActivity().findViewById(R.id.priceListST));
            container.removeView(getActivity().findViewById(R.id.priceST));
            container.removeView(getActivity().findViewById(R.id.stDivider));
        }

        LinearLayout linkWeb = (LinearLayout) getActivity().findViewById(R.id.linkWebsite);
        linkWeb.setOnClickListener(new WebsiteClickListener(this, lang));

        LinearLayout linkMarket = (LinearLayout) getActivity().findViewById(R.id.linkMarket);
        linkMarket.setOnClickListener(new MarketClickListener(this));

        // For example, wearMin 0.06 and wearMax 0.8 give tiers 1 and 5.
        minTier = toWearTier(item.wearMin);
        maxTier = toWearTier(item.wearMax);

        Log.d("csgo", item.wearMin + " | " + item.wearMax);
        Log.d("csgo", minTier + " | " + maxTier);

        // начинаем загрузку цен

        // определяем, стикер это или нож, если не то, и не другое, то обычный предмет
        if (item.weaponNameEn.equals("Sticker") || item.weaponNameEn.equals("Music Kit") || item.weaponNameEn.equals(item.nameEn)) {
            category = "sticker";
        } else if (item.rarity.equals("unusual")) {
            category = "knife";
        }

        currency = settings.getString("pref_currency", "1");

        // показ рекламы
        adView = (AdView) getActivity().findViewById(R.id.adView);
        // The same request is used for both the banner and the interstitial.
        AdRequest ad_request = new AdRequest.Builder()
                .addTestDevice("819A91DF5779186D41FF34A29DF64C60")
                .build();

        // добавление рекламы в интерфейс
        adView.loadAd(ad_request);

        // A new interstitial is created on each load; releaseMedia shows it if it has loaded by
        // then.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(ad_request);

        // загрузка рынков
        int vouchersCount = (maxTier - minTier) + 1;
        String type = "n";
        if (item.weaponNameEn.equals("Music Kit") || item.weaponNameEn.equals(item.nameEn)) {
            vouchersCount += 1;
            type = "c";
        }
        // плотность экрана
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Используем наш адаптер для страниц
        ItemPagerAdapter adapter = new ItemPagerAdapter(this, getChildFragmentManager(), type);
        // Находим ViewPager в нашем layout-файле
        ViewPager pager = (ViewPager) getActivity().findViewById(R.id.price_pager);
        // Подключаем адаптер к ViewPager
        pager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) getActivity().findViewById(R.id.price_pager_tabs);
        tabs.setupWithViewPager(pager);
        // Валидация/Измерение высоты пейджера
        ViewGroup.LayoutParams currentParams = pager.getLayoutParams();
        // Sets the pager height from the row count, so all price rows fit.
        currentParams.height = vouchersCount * (int) (40 * scale + 0.5f);
        pager.setLayoutParams(currentParams);
        // Установим расстояние между страницами
        pager.setPageMargin((int) (16 * scale + 0.5f));

        // The statTrak pager of type "s" is built only for items flagged above that are neither
        // music kits nor matching names. It reuses the main pager's layout params, so it gets the
        // same height.
        if (statTrakPriceShown.equals("yes") && !(item.weaponNameEn.equals("Music Kit")) && !(item.weaponNameEn.equals(item.nameEn))) {
            // показываем стоимость с наложением статтрака
            ItemPagerAdapter stAdapter = new ItemPagerAdapter(this, getChildFragmentManager(), "s");
            ViewPager stPager = (ViewPager) getActivity().findViewById(R.id.priceST_pager);
            stPager.setAdapter(stAdapter);
            stPager.setLayoutParams(currentParams);
            stPager.setPageMargin((int) (16 * scale + 0.5f));
            TabLayout stTabs = (TabLayout) getActivity().findViewById(R.id.priceST_pager_tabs);
            stTabs.setupWithViewPager(stPager);

        }
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets onCreateView and onStart restore the item after recreation.
        savedInstanceState.putInt("id", itemId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before loadItem because loadItem and the listeners reach the activity through this
        // field.
        activity = (ItemActivity) getActivity();

        // идентификатор предмета берётся из аргументов или из сохранённого состояния
        Bundle args = getArguments();
        // Arguments take priority over a restored itemId; with neither, nothing is loaded.
        if (args != null) {
            // загружаем предмет
            loadItem(args.getInt("id"));
        } else if (itemId != -1) {
            loadItem(itemId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // adView stays null until loadItem has run, hence the checks in these lifecycle methods.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
