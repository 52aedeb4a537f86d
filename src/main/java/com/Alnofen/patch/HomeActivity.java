/*
 * Empty activity with no code of its own; the tests expect the back key on SkinActivity to open
 * it.
 */
package com.Alnofen.patch;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
}
