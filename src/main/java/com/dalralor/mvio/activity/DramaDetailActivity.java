/*
 * Plays one drama in the SDK's detail widget and gates its episodes behind a per-drama unlock
 * list. onCreate takes the drama from the static outerDrama and reads from PhoneInit how many
 * episodes are open and how many one ad unlocks. It restores the unlock map from SPUtils as JSON
 * and starts the widget on an open episode. Taps on the episode row come back through
 * toDramaTypes, which plays an open episode, unlocks one episode for a VIP or asks unlockByAd for
 * a full-screen ad. unlock and onPlay both write back into the shared drama and the adapter, and
 * each unlock saves the map again.
 */
package com.dalralor.mvio.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.dalralor.mvio.AlralinApplication;
import com.dalralor.mvio.R;
import com.dalralor.mvio.adapter.DramaTypesAdapter;
import com.dalralor.mvio.common.callback.DramaTypesCallBack;
import com.dalralor.mvio.common.drama.DramaCollectImpl;
import com.dalralor.mvio.common.drama.DramaHistoryImpl;
import com.dalralor.mvio.common.drama.DramaPlayImpl;
import com.dalralor.mvio.common.utility.SPUtils;
import com.dalralor.mvio.model.AppConfig;
import com.dalralor.mvio.model.PhoneInit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.ads.adutil.CFullScreenVideoHelp;
import com.jq.ads.adutil.CFullScreenVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays one drama, handed over through outerDrama, from its index, and lists its episodes: the
 * first initUnlockIndex are open, the others locked until unlocked (kept per drama id).
 */
public class DramaDetailActivity extends AppCompatActivity implements DramaTypesCallBack {
    static final String KEY_UNLOCK = "key_unlock_tag";

    /**
     * Set by the caller just before starting this activity and read once in onCreate; drama then
     * refers to the same object, so index changes made in onPlay are seen by whoever else holds
     * it.
     */
    public static DPDrama outerDrama;

    private DPDrama drama;
    private IDPWidget widget;
    private DramaTypesAdapter adapter;
    /**
     * Episodes 1 up to this number count as open; it stays 0 when PhoneInit is absent, leaving
     * only explicitly unlocked episodes open.
     */
    private int initUnlockIndex;
    /**
     * How many episodes one ad unlocks; it stays 0 when PhoneInit is absent, and unlock then still
     * opens one episode.
     */
    private int lockSet;
    /**
     * Drama id to its unlocked episode numbers, mirrored as JSON under KEY_UNLOCK.
     */
    private HashMap<Long, List<Integer>> unlockMap;

    public static void setOuterDrama(DPDrama drama) {
        outerDrama = drama;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_detail);
        drama = outerDrama;
        // Without a handed-over drama there is nothing to play, so the screen closes before any
        // view is wired.
        if (drama == null) {
            finish();
            return;
        }
        PhoneInit phoneInit = AppConfig.Companion.get().getPhoneInit();
        if (phoneInit != null) {
            initUnlockIndex = phoneInit.getInitUnlockIndex();
            lockSet = phoneInit.getLockSet();
        }
        String saved = SPUtils.INSTANCE.getString(KEY_UNLOCK);
        // The TypeToken keeps the generic types, so JSON keys come back as Long ids and values as
        // Integer lists that isOpen can match with contains; a missing entry leaves a fresh empty
        // map.
        unlockMap = saved == null ? null
                : new Gson().<HashMap<Long, List<Integer>>>fromJson(saved, new TypeToken<HashMap<Long, List<Integer>>>() {}.getType());
        if (unlockMap == null) unlockMap = new HashMap<>();

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(drama.title);
        adapter = new DramaTypesAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // A stored index below 1 means no episode yet, so play starts at 1; a locked one, such as
        // episode 8 with initUnlockIndex 5 and no unlock, also falls back to 1.
        int index = Math.max(drama.index, 1);
        if (!isOpen(index)) index = 1;
        adapter.setDramaCollectData(drama, initUnlockIndex, unlockMap, index);
        // Play reports go to onPlay; when the factory gives no widget, the container stays empty
        // and play() does nothing.
        widget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain()
                .drama(drama).index(index).listener(new IDPDramaListener() {
                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        onPlay(map);
                    }
                }));
        if (widget != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, widget.getFragment()).commitNowAllowingStateLoss();
        }
    }

    /** Each episode playing is shared, recorded in the history and in the followed entry. */
    private void onPlay(Map<String, Object> map) {
        DramaPlayImpl.Companion.getInstance().setPlayData(map);
        // The index is updated before the history and follow records are written, so both store
        // the episode now playing.
        Object index = map.get("index");
        if (index instanceof Integer) drama.index = (Integer) index;
        AlralinApplication.Companion.getApplication().setCurrentDrama(drama);
        DramaHistoryImpl.Companion.getInstance().insertDramaHistoryData(drama);
        DramaCollectImpl.Companion.getInstance().updateDramaCollectData(drama);
        adapter.setDramaCurrentIndex(drama.index);
    }

    private boolean isOpen(int index) {
        List<Integer> unlocked = unlockMap.get(drama.id);
        // Example: initUnlockIndex 5 and unlocked [7] for this id open episodes 1 to 5 and 7,
        // while 6 stays locked.
        return index <= initUnlockIndex || (unlocked != null && unlocked.contains(index));
    }

    @Override
    public void toDramaTypes(int index, boolean unlock) {
        if (isOpen(index)) {
            play(index);
        } else if (SPUtils.INSTANCE.getInt("key_is_vip") == 1) {
            unlock(index, 1);
            play(index);
        } else {
            unlockByAd(index);
        }
    }

    /**
     * Once a full-screen video ad has shown, the episode and the next ones, lockSet in all, are
     * unlocked and it plays; with no ad it stays locked.
     */
    private void unlockByAd(int index) {
        // "1003" is the same id AdCacheLoad uses for full-screen video.
        new CFullScreenVideoHelp().load(this, "1003", new CFullScreenVideoListener() {
            @Override
            public void onAdShow() {
                // The unlock happens as soon as the ad shows, not when it is watched to the end or
                // closed.
                unlock(index, lockSet);
                play(index);
            }

            @Override
            public void onNoAD(String error) {
                Toast.makeText(DramaDetailActivity.this, R.string.drama_no_ad, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onLoad() {
            }
        });
    }

    /** Adds count episodes from index (at least that one, none past the last) to the unlock map. */
    private void unlock(int index, int count) {
        List<Integer> unlocked = unlockMap.get(drama.id);
        if (unlocked == null) {
            unlocked = new ArrayList<>();
            unlockMap.put(drama.id, unlocked);
        }
        // Example: index 5, lockSet 3 and total 6 add 5 and 6, since the total bound stops the
        // loop; an index above total adds nothing, and numbers already listed are skipped.
        for (int i = index; i < index + Math.max(count, 1) && i <= drama.total; i++) {
            if (!unlocked.contains(i)) unlocked.add(i);
        }
        // The whole map is saved after each unlock so the unlocks survive a restart.
        SPUtils.INSTANCE.put(KEY_UNLOCK, new Gson().toJson(unlockMap));
        // The adapter is refreshed with the episode now playing, not the one just unlocked, so the
        // current mark stays put while the lock marks change.
        adapter.setDramaCollectData(drama, initUnlockIndex, unlockMap, drama.index);
    }

    private void play(int index) {
        if (widget != null) widget.setCurrentDramaIndex(index);
    }
}
