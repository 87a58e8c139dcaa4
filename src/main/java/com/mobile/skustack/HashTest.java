/*
 * A screen with username and password fields and a button that shows the MD5 hex digest of the two
 * values joined together. getHash is static, so the same digest can be computed without this
 * screen.
 */
package com.mobile.skustack;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import org.apache.commons.codec.digest.DigestUtils;

/**
 *		A quick and dirty test class for Hashing with MD5
 *
 */
public class HashTest extends AppCompatActivity {

    TextInputEditText user;
    TextInputEditText pass;

    TextView hashResult;

    Button buttonGet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the user, pass, hashResult and buttonGet ids looked up below.
        setContentView(R.layout.hashtest);

        user = (TextInputEditText) findViewById(R.id.user);
        pass = (TextInputEditText) findViewById(R.id.pass);

        hashResult = (TextView) findViewById(R.id.hashResult);

        buttonGet = (Button) findViewById(R.id.buttonGet);
        buttonGet.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // An empty field gives an empty string, so the hash then covers only the other
                // field.
                final String username = user.getText().toString();
                final String password = pass.getText().toString();

                final String finalHash = getHash(username, password);
                hashResult.setText(finalHash);
            }
        });
    }



    public static String getHash(String username, String password) {
        // There is no separator, so "ab" + "c" and "a" + "bc" produce the same hash.
        final String md5LoginHash = username + password;
        // DigestUtils encodes the string as UTF-8 and returns 32 lowercase hex characters.
        return (DigestUtils.md5Hex(md5LoginHash));
    }


}
