// Stand-in for the anti-tamper shell's Application: a plain Application, no protection.
package com.ano.gshell;

import android.app.Application;

public class AnoApplication extends Application {
}
