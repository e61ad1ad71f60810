/*
 * Pressing login on a fresh school login screen with both fields empty sets the same error text on
 * the username field and the password field.
 */
package com.allarix.app.SchoolManagement;

import static org.junit.Assert.assertEquals;

import com.allarix.app.AppTest;

import org.junit.Test;

/** The school login refuses empty fields. */
public class SchoolLoginTest extends AppTest {

    @Test
    public void refusesEmptyFields() {
        SchoolLoginActivity a = start(SchoolLoginActivity.class, null);
        a.btnLogin.performClick();
        assertEquals("Cannot be empty...", String.valueOf(a.etUsername.getError()));
        assertEquals("Cannot be empty...", String.valueOf(a.etPassword.getError()));
    }
}
