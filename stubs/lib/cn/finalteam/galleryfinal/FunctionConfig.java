// Stand-in for the unserved GalleryFinal library: FunctionConfig, the real name of b_2.
package cn.finalteam.galleryfinal;

public class FunctionConfig extends b_2 {

    public static class Builder extends b_2.a_2 {
    }
}
