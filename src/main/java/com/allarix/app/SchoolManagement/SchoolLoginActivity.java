/*
 * Login screen that binds the username and password fields, the login button and the sign-up label
 * from its layout, and on a login tap checks each field with Validation.isBlank, marking each
 * blank one with an inline error.
 */
package com.allarix.app.SchoolManagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allarix.app.R;
import com.allarix.app.helper.Validation;

public class SchoolLoginActivity extends AppCompatActivity {

    EditText etUsername, etPassword;
    Button btnLogin;
    TextView tvSignup;
    Validation validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_login);
        etUsername = (EditText)findViewById(R.id.etUserName);
        etPassword = (EditText)findViewById(R.id.etPassword);
        btnLogin = (Button)findViewById(R.id.btnLogin);
        tvSignup = (TextView)findViewById(R.id.tvSignup);
        validation = new Validation();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean x = false;
                // The two checks are independent, so when both fields are blank both show their
                // error on the same tap.
                if(validation.isBlank(etUsername)){
                    x = true;
                    etUsername.setError("Cannot be empty...");
                }
                if(validation.isBlank(etPassword)){
                    x = true;
                    etPassword.setError("Cannot be empty...");
                }
            }
        });
    }
}
