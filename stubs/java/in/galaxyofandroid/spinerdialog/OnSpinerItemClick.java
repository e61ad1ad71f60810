// Stand-in for the SpinnerDialog library (in.galaxyofandroid.spinerdialog), which no registry
// serves: the callback that receives the picked item.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
