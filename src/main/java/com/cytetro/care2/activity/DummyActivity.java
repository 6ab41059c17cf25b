/*
 * Declares an activity with no behaviour beyond AppCompatActivity's own.
 */
package com.cytetro.care2.activity;

import androidx.appcompat.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {
}
