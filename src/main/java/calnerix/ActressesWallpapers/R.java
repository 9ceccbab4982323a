package calnerix.ActressesWallpapers;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int car=0x7f020000;
        public static final int casket=0x7f020001;
        public static final int gun=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int logo=0x7f020004;
        public static final int scoop=0x7f020005;
    }
    public static final class id {
        public static final int ad1=0x7f050005;
        public static final int bBack=0x7f050007;
        public static final int bContact=0x7f050012;
        public static final int bDelete=0x7f050014;
        public static final int bDownload=0x7f050011;
        public static final int bNext=0x7f050009;
        public static final int bSetWallpaper=0x7f050010;
        public static final int bShare=0x7f050013;
        public static final int browseTopMenu=0x7f050006;
        public static final int contact_image=0x7f050001;
        public static final int contact_name=0x7f050002;
        public static final int dialog_contact_image=0x7f050000;
        public static final int favorites_list=0x7f050004;
        public static final int home_list=0x7f05000a;
        public static final int randm=0x7f05000b;
        public static final int rowIcon=0x7f05000c;
        public static final int rowTitle=0x7f05000d;
        public static final int img0=0x7f05000e;
        public static final int page_num=0x7f050008;
        public static final int linlayoutBase=0x7f050003;
        public static final int scrollview=0x7f050015;
        public static final int subGroup=0x7f050016;
        public static final int img1=0x7f050017;
        public static final int img2=0x7f050018;
        public static final int img3=0x7f050019;
        public static final int thumbnail1=0x7f05000f;
    }
    public static final class layout {
        public static final int contact_icon_dialog=0x7f030000;
        public static final int contact_item=0x7f030001;
        public static final int downloads=0x7f030002;
        public static final int home=0x7f030003;
        public static final int home_row=0x7f030004;
        public static final int image_row=0x7f030005;
        public static final int image_single=0x7f030006;
        public static final int image_view=0x7f030007;
        public static final int local_image_row=0x7f030008;
        public static final int local_view=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int search_results=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
