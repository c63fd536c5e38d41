// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the user a backend login answers with.
package com.anchorfree.partner.api.response;

public class User {
}
