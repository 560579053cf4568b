/*
 * Shows the first step of setting or changing a six-digit payment password. As soon as the field
 * holds six characters, the second-step screen opens with the mode flag, the typed password and
 * randomToken. This screen stays open and finishes only when an EventBusEntity of type "is_ok"
 * reaches onEventBus, which the second step posts after the server accepts the password.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.view.PasswordEdittext;
import com.syrovex.fastaward.view.TitleBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputNewPasswordActivity extends BaseActivity {

    @BindView( R.id.title_bar_view )
    TitleBarView mTitleBarView;

    @BindView( R.id.password_text )
    PasswordEdittext mPasswordText;

    /****
     * 修改模式
     */
    private boolean isChangeMode;

    /**
     * The token is passed through to the second step unchanged. It stays null when the intent
     * lacks a "randomToken" extra.
     */
    private String randomToken;
    private boolean unusedFlag;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_input_new_password );
        ButterKnife.bind( this );

        // Extras are optional: without them the screen runs in set mode with a null token.
        Bundle bd = getIntent().getExtras();
        if ( bd != null ) {
            if ( bd.containsKey( "data_" ) ) {
                isChangeMode = bd.getBoolean( "data_", false );
            }
            if ( bd.containsKey( "randomToken" ) ) {
                randomToken = bd.getString( "randomToken", "" );
            }
        }

        initViews();
    }

    private void initViews() {

        mTitleBarView.setLeftBtActivityFinish( this );

        if ( isChangeMode ) {
            mTitleBarView.setTitleString( getString( R.string.change_the_payment_password_string ) );
        } else {
            mTitleBarView.setTitleString( getString( R.string.set_the_payment_password_string ) );
        }

        mPasswordText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

                // Fires each time the text reaches length six. Deleting one digit and typing it
                // again opens the second step again.
                if ( s.length() == 6 ) {

                    InputNewPasswordActivity.this.startActivity( new Intent( InputNewPasswordActivity.this, InputNewPasswordAgainActivity.class )
                        .putExtra( "data_", isChangeMode ).putExtra( "data_2", mPasswordText.getText().toString() )
                        .putExtra( "randomToken", randomToken ) );
                }
            }

            @Override
            public void afterTextChanged( Editable s ) {

            }
        } );
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    // =================== titlebar & listener methods ===================

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventBus( EventBusEntity entity ) {


        LogUtils.print( "   SetPasswordEventbus   " );


        // Only an event of type "is_ok" closes this screen; other types are logged and ignored.
        if ( TextUtils.equals( entity.type, "is_ok" ) ) {
            InputNewPasswordActivity.this.finish();
        }
    }
}
