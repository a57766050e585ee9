package app.base.game.sdk.lib.common.mvp;

/**
 * The presenter type of a BaseFragment.
 */
public class BasePresenter {
}
