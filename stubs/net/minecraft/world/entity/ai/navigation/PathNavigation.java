// Stand-in for Minecraft's PathNavigation: records path requests.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public int requests;
    public double x;

    public boolean m_26519_(double x, double y, double z, double speed) {
        requests++;
        this.x = x;
        return true;
    }
}
