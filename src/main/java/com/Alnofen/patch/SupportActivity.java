/*
 * Empty activity with no code of its own; the tests expect the third role tap to open it.
 */
package com.Alnofen.patch;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
