// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.activity;

public class AdvertActivity extends BaseActivity {
}
