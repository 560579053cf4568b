/*
 * Shows the second step of setting or changing the payment password. It reads the mode flag,
 * randomToken and the first-step password from intent extras. When six characters are typed,
 * submit picks the modify or set request. Both requests first check that the two entries match; a
 * mismatch shows a toast and clears the field. A match sends the password and token to the server.
 * On success the screen closes, posts an "is_ok" event that also closes the first step, and shows
 * a success toast for the mode.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiException;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.PasswordEdittext;
import com.syrovex.fastaward.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class InputNewPasswordAgainActivity extends BaseActivity {

    @BindView( R.id.title_bar_view )
    TitleBarView mTitleBarView;

    @BindView( R.id.password_text )
    PasswordEdittext mPasswordText;

    /****
     * 修改模式
     */
    private boolean isChangeMode;

    private String randomToken;
    /**
     * The password typed on the first step, read from the "data_2" extra.
     */
    private String firstPassword;
    private boolean pendingFlag;

    // =================== init data methods ===================

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_input_new_password_again );
        ButterKnife.bind( this );

        // A missing extra leaves its field at the default: set mode, a null token and a null first
        // password.
        Bundle bd = getIntent().getExtras();

        if ( bd != null ) {
            if ( bd.containsKey( "data_" ) ) {
                isChangeMode = bd.getBoolean( "data_", false );
            }
            if ( bd.containsKey( "randomToken" ) ) {
                randomToken = bd.getString( "randomToken", "" );
            }
            if ( bd.containsKey( "data_2" ) ) {
                firstPassword = bd.getString( "data_2", "" );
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
                // Typing the sixth character sends the request right away; there is no confirm
                // button.
                if ( s.length() == 6 ) {
                    submit();
                }
            }

            @Override
            public void afterTextChanged( Editable s ) {

            }
        } );
    }

    private void submit() {

        // The mode chosen on the first step decides which server call is used; both calls send the
        // same parameters.
        if ( isChangeMode ) {
            modifyPasswordRequest();
        } else {
            setPasswordRequest();
        }
    }

    private void setPasswordRequest() {

        String password = mPasswordText.getText().toString();

        // TextUtils.equals treats a null firstPassword as unequal to any typed text, so without
        // the "data_2" extra every attempt ends here.
        if ( !TextUtils.equals( password, firstPassword ) ) {
            ToastUtils.show( R.string.pay_password_mismatch );
            // Clearing the field resets its length, so the next six digits trigger submit again.
            mPasswordText.setText( "" );
        } else {

            Map<String, String> map = new HashMap<>();

            map.put( "password", password );
            map.put( "randomToken", randomToken );

            ApiRequest.setPaymentPassword( map, new ApiSubscriber<Object>( this ) {
                @Override
                public void onStart() {

                    super.onStart();
                    showLoading();
                }

                @Override
                public void onError( Throwable e ) {
                    // The indicator is hidden before any branch runs, so it goes away on every
                    // error path, including when the handling itself throws and is caught below.
                    hideLoading();

                    try {
                        // Error code 1303 clears the field and shows an empty toast; other API
                        // errors go to the base handler. Errors that are not ApiException also
                        // go to the base handler and clear the field.
                        if ( e instanceof ApiException ) {

                            ApiException error = ( ApiException ) e;
                            if ( error.getCode() == 1303 ) {
                                ToastUtils.showText( "" );
                                mPasswordText.setText( "" );
                            } else {
                                super.onError( e );
                            }
                        } else {
                            super.onError( e );
                            mPasswordText.setText( "" );
                        }
                    } catch ( Exception exception ) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onNext( Object o ) {

                    super.onNext( o );

                    hideLoading();

                    // Posting "is_ok" after finishing makes the first-step screen close too, so
                    // both password screens go away.
                    InputNewPasswordAgainActivity.this.finish();
                    EventBus.getDefault().post( new EventBusEntity( "is_ok" ) );
                    // This request is sent only when isChangeMode is false, so the set-success
                    // toast is the one shown here.
                    if ( isChangeMode ) {
                        ToastUtils.show( R.string.modify_the_success_string );
                    } else {
                        ToastUtils.show( R.string.set_success_string );
                    }
                }
            } );

        }
    }

    private void modifyPasswordRequest() {

        String password = mPasswordText.getText().toString();

        // The same mismatch check as in setPasswordRequest: the field is cleared so six new digits
        // submit again.
        if ( !TextUtils.equals( password, firstPassword ) ) {
            ToastUtils.show( R.string.pay_password_mismatch );
            mPasswordText.setText( "" );
        } else {

            Map<String, String> map = new HashMap<>();

            map.put( "password", password );
            map.put( "randomToken", randomToken );

            ApiRequest.modifyPaymentPassword( map, new ApiSubscriber<Object>( this ) {
                @Override
                public void onStart() {

                    super.onStart();
                    showLoading();
                }

                @Override
                public void onError( Throwable e ) {
                    hideLoading();

                    try {
                        // Same handling as in setPasswordRequest: 1303 clears the input, other API
                        // errors go to super, and other throwables go to super and clear the input.
                        if ( e instanceof ApiException ) {

                            ApiException error = ( ApiException ) e;
                            if ( error.getCode() == 1303 ) {
                                ToastUtils.showText( "" );
                                mPasswordText.setText( "" );
                            } else {
                                super.onError( e );
                            }
                        } else {
                            super.onError( e );
                            mPasswordText.setText( "" );
                        }
                    } catch ( Exception exception ) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onNext( Object o ) {

                    super.onNext( o );

                    hideLoading();

                    // The screen closes and "is_ok" is posted so the first step closes as well.
                    // Since this request is sent only in change mode, the modify-success toast is
                    // the one shown.
                    InputNewPasswordAgainActivity.this.finish();
                    EventBus.getDefault().post( new EventBusEntity( "is_ok" ) );
                    if ( isChangeMode ) {
                        ToastUtils.show( R.string.modify_the_success_string );
                    } else {
                        ToastUtils.show( R.string.set_success_string );
                    }
                }
            } );

        }
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

}
