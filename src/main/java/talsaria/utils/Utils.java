package talsaria.utils;

public class Utils {
	// c * b / a: the width that keeps a picture's proportions when its height a becomes b.
	public static float proportionalF(float a, float b, float c)
	{
		return c * b / a;
	}
}
