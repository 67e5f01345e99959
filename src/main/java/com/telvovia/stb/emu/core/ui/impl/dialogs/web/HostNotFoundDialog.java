/*
 * Tells the user a portal could not be loaded and reports back to the caller with an activity
 * result: RESULT_OK asks for a reload, and RESULT_CANCELED means cancel or missing arguments. A
 * one-second interval counts down on the reload button and finishes with RESULT_OK at zero.
 * Choosing to change the URL disposes that timer and rewires the reload button to save the typed
 * URL into the profile before finishing OK. The timer is shared state that enableUrlEditing and
 * onDestroy both dispose and clear.
 */
package com.telvovia.stb.emu.core.ui.impl.dialogs.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.telvovia.comet.emu.pro.R;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableInterval;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import unnamed.ActivityWebHostNotFoundDialogBinding;
import unnamed.CommonUtils;
import unnamed.ConfigSource;
import unnamed.DatabaseSession;
import unnamed.ErrorLogger;
import unnamed.PortalState;
import unnamed.RxDefaults;
import unnamed.Schedulers;
import timber.log.Timber;
import unnamed.Optional;

/**
 * Shown when a portal host cannot be reached: reloads the portal after a countdown
 * or lets the user enter a new portal URL.
 */
public class HostNotFoundDialog extends AppCompatActivity
{
    /**
     * First tick is n=0 after one second, so the button reads 30, then 29, and reaches 0 at n=30,
     * about 31 seconds after onCreate.
     */
    private static final int RELOAD_DELAY_SEC = 30;

    /**
     * Used only in onSaveUrlClicked; this class never assigns it, so it must be set from outside
     * before that click.
     */
    public DatabaseSession databaseSession;

    public Arguments args;
    public ActivityWebHostNotFoundDialogBinding binding;
    /**
     * Null whenever no countdown is running, so both disposal sites check it first.
     */
    public Disposable reloadTimer = null;

    /**
     * The caller matches request code 1003 in its result handler; args travels as a Serializable
     * extra, so every Arguments field, including the profile, must serialize.
     */
    public static void launch(Activity activity, Arguments args)
    {
        Intent intent = new Intent(activity, HostNotFoundDialog.class);
        intent.putExtra("args", args);
        activity.startActivityForResult(intent, 1003);
    }

    /**
     * The text is stored as typed, with no check, so even an empty string becomes the portal URL
     * before RESULT_OK triggers the reload.
     */
    public void onSaveUrlClicked(View v)
    {
        String url = binding.urlInput.getText().toString();
        args.profile.setPortalUrl(url);

        databaseSession.save(args.profile);

        finishOk();
    }

    public final void finishOk()
    {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The timer is stopped first so that a tick cannot call finishOk while the user is typing a
     * URL.
     */
    public final void enableUrlEditing()
    {
        if (reloadTimer != null)
        {
            reloadTimer.dispose();
            // Clearing the field keeps onDestroy from calling dispose() on this timer a second time.
            reloadTimer = null;
        }

        // The change notice lets layout views bound to portalState react to allowSetUrl now being
        // true.
        Object state = Optional.ofNullable(binding.portalState).value;
        if (state != null)
        {
            PortalState portalState = (PortalState) state;
            portalState.allowSetUrl = true;
            portalState.notifyPropertyChanged(2);
        }

        binding.reloadButton.setText(getString(R.string.btn_dialog_save_url_and_reload_portal));
        binding.changeUrlButton.setEnabled(false);
        // This replaces the plain reload listener set in onCreate, so the button now saves before
        // finishing.
        binding.reloadButton.setOnClickListener(this::onSaveUrlClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so injection is complete before the base activity restores
        // any state.
        CommonUtils.injectActivity(this);
        super.onCreate(savedInstanceState);

        binding = (ActivityWebHostNotFoundDialogBinding) DataBindingUtil.setContentView(this, R.layout.activity_web_host_not_found_dialog);

        args = (Arguments)getIntent().getSerializableExtra("args");
        // Returning here skips the timer, so reloadTimer stays null and onDestroy has nothing to
        // dispose.
        if (args == null)
        {
            Timber.Forest.d("Args not set", new Object[0]);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        binding.setPortalState(new PortalState(args.profile.getPortalUrl(), args.showUrl, false));

        binding.messageText.setText(getString(R.string.dialog_text_cannot_load_portal, args.errorMessage));
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        // Reloading early just ends with RESULT_OK, the same result the countdown gives at zero.
        binding.reloadButton.setOnClickListener(v -> finishOk());

        // When changing is not allowed the button is GONE, which makes enableUrlEditing
        // unreachable from the UI.
        binding.changeUrlButton.setVisibility(args.canChangeUrl ? View.VISIBLE : View.GONE);
        binding.changeUrlButton.setOnClickListener(v -> enableUrlEditing());

        binding.reloadButton.requestFocus();

        // ticks 0, 1, 2, ... once per second; the button counts down and the portal reloads at zero
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.COMPUTATION;
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Both max calls give 1, meaning a one-second first delay and a one-second period. Ticks
        // are computed off the main thread but observed on it, so the binding is only touched on
        // the UI thread.
        reloadTimer = new ObservableInterval(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(n -> {
                long left = RELOAD_DELAY_SEC - n;
                binding.reloadButton.setText(getString(R.string.btn_dialog_reload_portal_timer, left));
                // Equality is enough because n rises by one per tick and finishOk leads to
                // onDestroy, which disposes the timer.
                if (left == 0)
                {
                    finishOk();
                }
            }, ErrorLogger.INSTANCE, Functions.EMPTY_ACTION, RxDefaults.NO_OP_CONSUMER);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Disposing here stops ticks from touching the binding of a finished activity.
        if (reloadTimer != null)
        {
            reloadTimer.dispose();
            reloadTimer = null;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Gives the same result as missing arguments, so the caller cannot tell the two apart.
     */
    public void onCancelClicked(View v)
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    // --------------------------------------------------- [ ARGUMENTS CLASS ] --------------------------------------------------- //

    @EqualsAndHashCode
    @ToString
    public static final class Arguments implements Serializable
    {
        public final ConfigSource profile;
        public final String errorMessage;
        public final boolean showUrl;
        /**
         * Controls only whether the change-URL button is shown; showUrl is handed to PortalState
         * instead.
         */
        public final boolean canChangeUrl;

        public Arguments(ConfigSource profile, String errorMessage, boolean showUrl, boolean canChangeUrl)
        {
            this.profile = profile;
            this.errorMessage = errorMessage;
            this.showUrl = showUrl;
            this.canChangeUrl = canChangeUrl;
        }
    }
}
