// SKELETON: compile placeholder, to be replaced by the real class.
package com.gallavo.horse.fragment;

public class UserCenterFragment extends BaseFragment {
}
